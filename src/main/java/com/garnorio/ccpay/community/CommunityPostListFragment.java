package com.garnorio.ccpay.community;

/**
 * The plate's page of one kind of its subjects (its type: video or recommended), listed as the page of all
 * subjects lists them, with no notices.
 */
public class CommunityPostListFragment extends CommunityListFragment {
}

package com.garnorio.ccpay.community;

/**
 * The plate's page of one kind of its subjects (its type: video or recommended). So far it holds what the plate
 * gives it, as the page of all subjects does; listing and paging the subjects come with the community screens.
 */
public class CommunityPostListFragment extends CommunityListFragment {
}

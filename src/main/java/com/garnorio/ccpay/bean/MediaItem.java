package com.garnorio.ccpay.bean;

/** A media item that MediaManager hands to its listeners; they only pass it on. */
public class MediaItem {
}

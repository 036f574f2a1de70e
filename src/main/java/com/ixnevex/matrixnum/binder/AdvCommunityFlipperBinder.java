package com.ixnevex.matrixnum.binder;

/** An advertisement among the community posts, bound as {@link CommunityBinder} does. */
public class AdvCommunityFlipperBinder extends CommunityBinder {
}

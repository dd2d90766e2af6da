/*
 * Stand-in for the bigkoo ConvenientBanner library, which no registry serves: makes the holder
 * (a CBPageAdapter.Holder) of one banner page.
 */
package com.bigkoo.convenientbanner;

public interface CBViewHolderCreator {
    Object createHolder();
}

package com.kwad.sdk.api;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Kuaishou ad SDK's KsContentPage: the content page (a feed of short videos with
 * ads) loaded for a scene. The caller shows it through its fragment, here a plain one.
 */
public class KsContentPage {

    private final Fragment fragment = new Fragment();

    KsContentPage() {
    }

    public Fragment getFragment() {
        return fragment;
    }
}

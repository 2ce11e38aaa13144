package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsContentPage: the content page (a feed of short videos with
 * ads) loaded for a scene. Nothing in the code shows it, so the stand-in declares no member.
 */
public class KsContentPage {

    KsContentPage() {
    }
}

package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsScene: the slot (posId) of one request.
 */
public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /** The stand-in has no mini window; the option is taken and not used. */
        public Builder needShowMiniWindow(boolean needShowMiniWindow) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}

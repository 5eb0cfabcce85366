package com.mivorio.dev918542.app1052682;

final class AppResources {

    private AppResources() {
    }

    static final class Styleables {

        /**
         * 0 adjust flags, 1 height ratio, 2 parent id, 3 width ratio.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private Styleables() {
        }
    }
}

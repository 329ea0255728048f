// Stand-in for PictureViewer (com.SuperKotlin.pictureviewer): what ImagePagerActivity shows.
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

public class PictureConfig {
    ArrayList<String> list;
    int position;
    boolean showNumber;
    int placeHolder;

    public static class Builder {
        private final PictureConfig config = new PictureConfig();

        public Builder setListData(ArrayList<String> list) {
            config.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        /** Saving images is not offered by this stand-in, so the path is not used. */
        public Builder setDownloadPath(String path) {
            return this;
        }

        /** Shows "current/total" over the images. */
        public Builder setIsShowNumber(boolean show) {
            config.showNumber = show;
            return this;
        }

        /** Saving images is not offered by this stand-in. */
        public Builder needDownload(boolean need) {
            return this;
        }

        public Builder setPlacrHolder(int resId) {
            config.placeHolder = resId;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}

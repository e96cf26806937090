/*
 * Maps a category name to one of the platform's built-in drawables and sets it on the ImageView.
 * Names starting with "GAME" get the play icon, the listed names share icons in small groups, and
 * null or unknown names get the "more" icon.
 */
package app.utils;

import android.widget.ImageView;

/**
 * The icon of an app category (the Play Store category names that app_info holds).
 */
public final class ImageBindingAdapter {

    private ImageBindingAdapter() {
    }

    public static void setImage(ImageView view, String category) {
        view.setImageResource(getCategoryIcon(category));
    }

    public static int getCategoryIcon(String category) {
        if (category == null) {
            return android.R.drawable.ic_menu_more;
        }
        // This prefix test runs before the switch so that every GAME subcategory, such as
        // "GAME_PUZZLE", matches without being listed. It is case-sensitive, so "game_puzzle" gets
        // the default icon.
        if (category.startsWith("GAME")) {
            return android.R.drawable.ic_media_play;
        }
        switch (category) {
            case "ART_AND_DESIGN":
            case "PRODUCTIVITY":
                return android.R.drawable.ic_menu_edit;
            case "BOOKS_AND_REFERENCE":
            case "EDUCATION":
                return android.R.drawable.ic_menu_info_details;
            case "BUSINESS":
            case "FINANCE":
                return android.R.drawable.ic_menu_agenda;
            case "ENTERTAINMENT":
                return android.R.drawable.ic_menu_slideshow;
            case "FOOD_AND_DRINK":
            case "LIFESTYLE":
            case "FAMILY":
                return android.R.drawable.ic_menu_myplaces;
            case "HEALTH_AND_FITNESS":
                return android.R.drawable.ic_menu_compass;
            case "PHOTOGRAPHY":
                return android.R.drawable.ic_menu_camera;
            case "SOCIAL":
                return android.R.drawable.ic_menu_share;
            case "TOOLS":
                return android.R.drawable.ic_menu_manage;
            default:
                return android.R.drawable.ic_menu_more;
        }
    }
}

/*
 * Loads game resources (strings, bitmaps and raw streams) either by resource id or by a resource
 * name looked up at runtime. Each by-name method resolves the name to an id with getIdentifier and
 * then hands it to the matching id-based method. The constructor builds both bitmap fonts through
 * getImage, so the activity must be stored before the fonts are made.
 */
package com.pelmefen.steelarmor.misc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.pelmefen.steelarmor.R;

import java.io.InputStream;

public class ResourcesManager {
    public DrawFont smallFont, bigFont;
    public GameSounds sounds;
    private Activity activity;

    public ResourcesManager(Activity activityArg, GameSounds gameSoundsArg){
        activity = activityArg;
        sounds = gameSoundsArg;

        smallFont = new DrawFont(getImage(R.drawable.font), 7, 10, -1);
        bigFont = new DrawFont(getImage(R.drawable.font_big), 9, 12, 0);
    }

    public String getText(int textId){
        return activity.getText(textId).toString();
    }

    public String getTextByCode(String textCode){
        // getIdentifier returns 0 when no string of that name exists, and getText then fails on
        // that id.
        int textId = activity.getResources().getIdentifier(textCode, "string", activity.getPackageName());
        return getText(textId);
    }

    public Bitmap getImage(int imageId){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT; //decode at baseline (mdpi) density
        return BitmapFactory.decodeResource(activity.getResources(), imageId, options);
    }

    public Bitmap getImageByCode(String imageCode){
        int imageId = activity.getResources().getIdentifier(imageCode, "drawable", activity.getPackageName());
        return getImage(imageId);
    }

    public InputStream openInputStream(String fileName){
        // No default type is passed, so fileName must name the type itself, in type/name form.
        int resourceId = activity.getResources().getIdentifier(fileName, null, activity.getPackageName());
        return activity.getResources().openRawResource(resourceId);
    }
}

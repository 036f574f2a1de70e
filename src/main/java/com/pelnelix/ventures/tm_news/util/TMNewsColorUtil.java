/*
 * Supplies color values for news views. It parses color strings with a random fallback, builds
 * random #rrggbb strings one hex digit at a time, blends two ARGB colors linearly by a fraction
 * and chooses the theme color. getColorByRgb calls getRanDomColor for null input, which builds six
 * digits through getRandomBeen and getRandom, and any parse failure gives white. The theme color
 * is a fixed value when the new-UI constant is on and otherwise comes from the shared color
 * utility.
 */
package com.pelnelix.ventures.tm_news.util;

import android.graphics.Color;

import com.pelnelix.ventures.tm_news.constant.TMNewsConstant;
import com.pelnelix.ventures.tools.TMColorUtil;

import java.util.Random;

public class TMNewsColorUtil {

    static TMNewsColorUtil instance;

    private TMNewsColorUtil() {
    }

    public static TMNewsColorUtil getInstance() {
        if (null == instance) {
            instance = new TMNewsColorUtil();
        }
        return instance;
    }

    /**
     * A string that Color.parseColor rejects, such as "abc" without '#', is caught and gives white
     * instead of throwing.
     */
    public int getColorByRgb(String rgb) {
        int color;
        try {
            if (rgb != null)
                color = Color.parseColor(rgb);
            else
                color = Color.parseColor(getRanDomColor());
        } catch (Exception e) {
            color = Color.WHITE;
            e.printStackTrace();
        }
        return color;
    }


    public String getRanDomColor() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("#");
        for (int i = 0; i < 6; i++) {
            buffer.append(getRandomBeen());
        }
        return String.valueOf(buffer);
    }


    public String getRandomBeen() {
        String param = "";
        // getRandom(16) returns 0 to 15, so each call yields exactly one lowercase hex digit; 12
        // gives "c" and 7 gives "7".
        int number = getRandom(16);
        if (number > 9) {
            switch (number) {
                case 10:
                    param = "a";
                    break;
                case 11:
                    param = "b";
                    break;
                case 12:
                    param = "c";
                    break;
                case 13:
                    param = "d";
                    break;
                case 14:
                    param = "e";
                    break;
                case 15:
                    param = "f";
                    break;
            }
        } else {
            param = String.valueOf(number);
        }
        return param;
    }


    /**
     * A new Random is created on each call, and the result lies in 0 to count - 1.
     */
    public int getRandom(int count) {
        return new Random().nextInt(count);
    }


    /**
     * Each channel moves linearly from start to end and is truncated toward zero, so fraction 0.5
     * from red 0 to red 255 gives 127. Callers keep fraction within 0 to 1 so that every channel
     * stays within 0 to 255.
     */
    public int getCurrentColor(float fraction, int startValue, int endValue) {
        int redCurrent;
        int blueCurrent;
        int greenCurrent;
        int alphaCurrent;

        int redStart = Color.red(startValue);
        int blueStart = Color.blue(startValue);
        int greenStart = Color.green(startValue);
        int alphaStart = Color.alpha(startValue);

        int redEnd = Color.red(endValue);
        int blueEnd = Color.blue(endValue);
        int greenEnd = Color.green(endValue);
        int alphaEnd = Color.alpha(endValue);

        int redDifference = redEnd - redStart;
        int blueDifference = blueEnd - blueStart;
        int greenDifference = greenEnd - greenStart;
        int alphaDifference = alphaEnd - alphaStart;

        redCurrent = (int) (redStart + fraction * redDifference);
        blueCurrent = (int) (blueStart + fraction * blueDifference);
        greenCurrent = (int) (greenStart + fraction * greenDifference);
        alphaCurrent = (int) (alphaStart + fraction * alphaDifference);

        return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
    }

    public int getThemeColor() {
        if (TMNewsConstant.IS_ENABLE_NEW_UI) {
            return Color.parseColor("#2A84FF");
        }
        return TMColorUtil.getInstance().getThemeColor();
    }

}

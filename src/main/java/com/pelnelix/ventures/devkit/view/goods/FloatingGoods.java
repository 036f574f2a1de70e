/*
 * Builds a horizontal card in code: a square image beside a column holding the name and the price.
 * The card stays hidden until setGoods fills it and shows it. hide only sets it gone again and
 * leaves the last texts and url in place. A tap reads whatever url setGoods stored last, so it
 * always opens the page of the goods currently shown.
 */
package com.pelnelix.ventures.devkit.view.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * A product card floating over a video: image, name and price; a tap opens the product's page.
 * hide() takes it away (an item without a product).
 */
public class FloatingGoods extends LinearLayout {

    private final ImageView image;
    private final TextView name;
    private final TextView price;
    private String url;

    public FloatingGoods(Context context) {
        this(context, null);
    }

    public FloatingGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xCCFFFFFF);
        // 48 dp converted to pixels; at a density of 2.0 the image is 96 by 96 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        image = new ImageView(context);
        addView(image, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        name = new TextView(context);
        price = new TextView(context);
        price.setTextColor(0xFFE53935);
        texts.addView(name);
        texts.addView(price);
        addView(texts);
        setVisibility(GONE);
        setOnClickListener(v -> {
            // A null or empty url makes the tap do nothing. A url that no installed app can open
            // throws at startActivity; the exception is only printed, so the tap never crashes the
            // screen.
            if (!TextUtils.isEmpty(url)) {
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setGoods(String goodsName, String goodsPrice, String img, String externalUrl) {
        name.setText(goodsName);
        price.setText(goodsPrice);
        url = externalUrl;
        // Glide.with(image) ties the load to this view, so the request is dropped when the view
        // goes away.
        Glide.with(image).load(img).into(image);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

/*
 * Stand-in for the splash library's AwesomeSplash, which no registry serves: shows what initSplash
 * sets, reveals it from where the flags say (1 start, 2 middle, 3 end), animates logo and title,
 * then calls animationsFinished().
 */
package com.viksaa.sssplash.lib.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.YoYo;
import com.viksaa.sssplash.lib.model.ConfigSplash;

/**
 * Builds a centred vertical layout from what initSplash sets, then, once laid out, reveals it from
 * a point where flag 1, 2 or 3 gives zero, half or full width or height (flag 2 on 1080 px gives
 * 540), starts the logo and title animations together and calls animationsFinished when the
 * title's ends.
 */
public abstract class AwesomeSplash extends Activity {

    public abstract void initSplash(ConfigSplash configSplash);

    public abstract void animationsFinished();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ConfigSplash config = new ConfigSplash();
        initSplash(config);
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(getColor(config.backgroundColor));
        final ImageView logo = new ImageView(this);
        logo.setImageResource(config.logoSplash);
        final TextView title = new TextView(this);
        title.setText(config.titleSplash);
        title.setTextColor(getColor(config.titleTextColor));
        title.setTextSize(config.titleTextSize);
        title.setTypeface(Typeface.createFromAsset(getAssets(), config.titleFont));
        root.addView(logo);
        root.addView(title);
        setContentView(root);
        root.post(new Runnable() {
            @Override
            public void run() {
                int x = (config.revealFlagX - 1) * root.getWidth() / 2;
                int y = (config.revealFlagY - 1) * root.getHeight() / 2;
                Animator reveal = ViewAnimationUtils.createCircularReveal(root, x, y, 0,
                        (float) Math.hypot(root.getWidth(), root.getHeight()));
                reveal.setDuration(config.animCircularRevealDuration);
                reveal.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        YoYo.with(config.animLogoSplashTechnique).duration(config.animLogoSplashDuration).playOn(logo);
                        YoYo.with(config.animTitleTechnique).duration(config.animTitleDuration)
                                .withListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                                        animationsFinished();
                                    }
                                }).playOn(title);
                    }
                });
                reveal.start();
            }
        });
    }
}

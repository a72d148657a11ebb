/*
 * Stand-in for the splash library's ConfigSplash, which no registry here serves: what a splash
 * shows and how it animates, as Splash sets it. Colours and the logo are resource ids.
 */
package com.viksaa.sssplash.lib.model;

import com.daimajia.androidanimations.library.Techniques;

/**
 * Holds splash settings in public fields that each setter only assigns, with no checks or
 * defaults, so unset numbers stay 0 and unset techniques, title and font stay null.
 */
public class ConfigSplash {

    public int backgroundColor, animCircularRevealDuration, revealFlagX, revealFlagY;
    public int logoSplash, animLogoSplashDuration, titleTextColor, animTitleDuration;
    public Techniques animLogoSplashTechnique, animTitleTechnique;
    public String titleSplash, titleFont;
    public float titleTextSize;

    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public void setAnimCircularRevealDuration(int animCircularRevealDuration) { this.animCircularRevealDuration = animCircularRevealDuration; }
    public void setRevealFlagX(int revealFlagX) { this.revealFlagX = revealFlagX; }
    public void setRevealFlagY(int revealFlagY) { this.revealFlagY = revealFlagY; }
    public void setLogoSplash(int logoSplash) { this.logoSplash = logoSplash; }
    public void setAnimLogoSplashDuration(int animLogoSplashDuration) { this.animLogoSplashDuration = animLogoSplashDuration; }
    public void setAnimLogoSplashTechnique(Techniques animLogoSplashTechnique) { this.animLogoSplashTechnique = animLogoSplashTechnique; }
    public void setTitleSplash(String titleSplash) { this.titleSplash = titleSplash; }
    public void setTitleTextColor(int titleTextColor) { this.titleTextColor = titleTextColor; }
    public void setTitleTextSize(float titleTextSize) { this.titleTextSize = titleTextSize; }
    public void setAnimTitleDuration(int animTitleDuration) { this.animTitleDuration = animTitleDuration; }
    public void setAnimTitleTechnique(Techniques animTitleTechnique) { this.animTitleTechnique = animTitleTechnique; }
    public void setTitleFont(String titleFont) { this.titleFont = titleFont; }
}

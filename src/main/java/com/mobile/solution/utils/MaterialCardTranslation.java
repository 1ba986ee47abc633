/*
 * Card view that animates its translationZ to lift and settle. One duration field is shared by
 * both animations. raiseElevation targets four times the current Z and sets RunTranslationTask as
 * the end action. The locked flag makes raiseElevation return before any animation is built, while
 * resetElevation ignores it.
 */
package com.mobile.solution.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import app.ui.RunTranslationTask;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class MaterialCardTranslation extends MaterialCardView {
    /**
     * While true, raiseElevation returns at once; resetElevation does not check this flag.
     */
    public boolean locked = false;

    // Animates the card back to its resting elevation.
    public static void resetElevation(MaterialCardTranslation materialCardTranslation) {
        materialCardTranslation.animate()
                .translationZ(0)
                .setDuration(materialCardTranslation.duration)
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }

    /**
     * Length in milliseconds for both the raise and reset animations; setDuration replaces it.
     */
    public int duration = 250;
    public MaterialCardTranslation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void raiseElevation(Listener endAction){
        if(locked) return;

        // The target is relative to the current Z: a card at Z 2 gets translationZ 8, and a card
        // at Z 0 stays at 0.
        float value = this.getZ() * 4.0f;
        this.animate()
                .translationZ(value)
                .setDuration(duration)
                .setInterpolator(new FastOutSlowInInterpolator())
                .withEndAction(new RunTranslationTask(this))
        ;
    }

    public void setDuration(int duration){
        this.duration = duration;
    }

    public interface Listener{}
}

/*
 * Drives a set of feed ad slots, one per feed id, that all draw into one shared overlay. Init adds
 * the overlay, starts a pulsing animation on the click button and binds a
 * NativeAdvance640X320Activity for each id to that overlay. It must run before LoadAd and Show,
 * which index the array it fills. LoadAd asks every slot to load, and Show scans the slots
 * round-robin from index and shows the first one that is ready.
 */
package com.nearme.offlinesdk.demo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.mellador.hcrsjmx.mi.R;

public class NativeAd {
    NativeAdvance640X320Activity[] adArray;

    public void Init() {
        // The id list is re-read in every loop, so its length must not change after this array is
        // sized.
        adArray = new NativeAdvance640X320Activity[AdId.Getfeedid().length];

        RelativeLayout overlay = new RelativeLayout(OppoSDK.GetActivity());
        OppoSDK.GetActivity().addContentView(overlay, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // inflate returns overlay here, so the same overlay is handed to every slot.
        View newview = LayoutInflater.from(OppoSDK.GetActivity()).inflate(R.layout.activity_native_advance_text_img_640_320, overlay);
        newview.setVisibility(View.INVISIBLE);


        Animation mScaleAnimation = new ScaleAnimation(
                0.8f,
                1.10f,
                0.8f,
                1.10f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        // With 9999 repeats of 600 ms, the pulse runs 10000 times, about 100 minutes. Reverse mode
        // makes it grow and then shrink, and fill-after keeps its last frame.
        mScaleAnimation.setDuration(600);
        mScaleAnimation.setRepeatMode(Animation.REVERSE);
        mScaleAnimation.setRepeatCount(9999);
        mScaleAnimation.setFillAfter(true);
        newview.findViewById(R.id.click_bn).startAnimation(mScaleAnimation);


        for (int i = 0; i < AdId.Getfeedid().length; i++) {
            adArray[i] = new NativeAdvance640X320Activity();

            adArray[i].Init(AdId.Getfeedid()[i], newview);
        }
    }


    public void LoadAd() {
        for (int i = 0; i < AdId.Getfeedid().length; i++) {
            adArray[i].loadAd();
        }
    }

    /**
     * Kept across Show calls and not advanced after a show, so the next call tries the same slot
     * first.
     */
    int index = 0;

    public void Show(int closeButtonDelayShowTime, boolean closeIsMove, boolean closeToDownLoad, boolean clickMaskToDownLoad) {
        // Makes at most one pass over the slots. For example, with 3 slots, index at 2 and only
        // slot 0 ready, slot 2 fails, index wraps to 0 and slot 0 is shown. If no slot is ready,
        // index ends where it began and nothing is shown.
        for (int i = 0; i < AdId.Getfeedid().length; i++) {
            if (adArray[index].isReady) {
                adArray[index].showAd(closeButtonDelayShowTime, closeIsMove, closeToDownLoad, clickMaskToDownLoad);
                return;
            }
            index++;
            if (index >= AdId.Getfeedid().length) {
                index = 0;
            }
        }


    }
}

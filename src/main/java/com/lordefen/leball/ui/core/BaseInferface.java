/*
 * Contract for screens that refresh their views and handle clicks through a single method.
 */
package com.lordefen.leball.ui.core;

import android.view.View;

public interface BaseInferface {
    public void updateView();
    public void onClick(View view);
}

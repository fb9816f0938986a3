/*
 * Binds the activity_web_more layout, whose only required view is a WebView under a
 * ConstraintLayout root. inflate builds the layout, and bind checks that one id before it creates
 * the instance.
 */
package com.zx.xdt_ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zx.xdt_ring.R;

public final class ActivityWebMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final WebView webView;

    private ActivityWebMoreBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
      this.rootView = rootView;
      this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityWebMoreBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebMoreBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // False keeps the returned view the layout root, and a parent only supplies layout params.
      // The addView below, when requested, needs parent non-null.
      View root = inflater.inflate(R.layout.activity_web_more, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityWebMoreBinding bind(@NonNull View rootView) {
      // With only one view there is no chain of lookups, so the null check throws in place instead
      // of breaking out of a labeled block.
      int id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
      // The root is cast only after the WebView is found; a root that is not a ConstraintLayout
      // throws ClassCastException.
      return new ActivityWebMoreBinding((ConstraintLayout) rootView, webView);
    }
}

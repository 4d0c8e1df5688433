/*
 * Adds view and argument plumbing for WebFragment, which takes a page address and a title.
 * builder().webUrl(..).titleStr(..).build() stores both in the argument Bundle, and init_ in
 * onCreate copies them into webUrl and titleStr. This happens before the parent's onCreate runs.
 * After the view is created, the notifier calls onViewChanged, which binds the title TextView and
 * the WebView. It then routes back clicks to onClick and calls updateView.
 */
package com.lordefen.leball.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebFragment_
        extends WebFragment
        implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keys shared by the builder setters and injectFragmentArguments_. If the two sides ever used
     * different strings, the value would silently not be injected.
     */
    public final static String WEB_URL_ARG = "webUrl";
    public final static String TITLE_STR_ARG = "titleStr";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected inside init_, ahead of super.onCreate, so webUrl and titleStr are
        // already set when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Null before onCreateView and after onDestroyView, because no content view is held then.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the parent returns no view, and not attached to the container because
            // the framework attaches it.
            contentView_ = inflater.inflate(R.layout.fragment_web, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so view lookups stop once the view is destroyed.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebFragment_.FragmentBuilder_ builder() {
        return new WebFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        title = ((TextView) hasViews.findViewById(R.id.title));
        // Casts throw if the ids point at other view types, and a missing id leaves the field
        // null.
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        View view_back = hasViews.findViewById(R.id.back);
        if (view_back != null) {
            view_back.setOnClickListener(new OnClickListener() {


                public void onClick(View view) {
                    WebFragment_.this.onClick(view);
                }

            }
            );
        }
        {
            // Runs after title, webView and the back listener are set, so updateView can fill them
            // with titleStr and webUrl.
            updateView();
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            // A key that was never set leaves the field unchanged. A key set via webUrl(null) is
            // present, so the field becomes null.
            if (args_.containsKey(WEB_URL_ARG)) {
                webUrl = args_.getString(WEB_URL_ARG);
            }
            if (args_.containsKey(TITLE_STR_ARG)) {
                titleStr = args_.getString(TITLE_STR_ARG);
            }
        }
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<WebFragment_.FragmentBuilder_, WebFragment>
    {


        @Override
        public WebFragment build() {
            WebFragment_ fragment_ = new WebFragment_();
            // The argument Bundle filled by the setters below becomes the fragment's arguments and
            // is read back by injectFragmentArguments_.
            fragment_.setArguments(args);
            return fragment_;
        }

        public WebFragment_.FragmentBuilder_ webUrl(String webUrl) {
            // Returns this so setters can be chained before build.
            args.putString(WEB_URL_ARG, webUrl);
            return this;
        }

        public WebFragment_.FragmentBuilder_ titleStr(String titleStr) {
            args.putString(TITLE_STR_ARG, titleStr);
            return this;
        }

    }

}

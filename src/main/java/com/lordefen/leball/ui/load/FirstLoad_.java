/*
 * Extends the FirstLoad screen: it inflates the layout when FirstLoad supplies none, and sends
 * clicks on five buttons to FirstLoad's onClick. onCreate installs this instance's notifier while
 * init_ registers the listener. onViewCreated then fires that notifier, and onViewChanged attaches
 * the click listeners before calling updateView. findViewById searches only the view held from
 * onCreateView until onDestroyView.
 */
package com.lordefen.leball.ui.load;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds FirstLoad's views and clicks.
 */
public final class FirstLoad_
    extends FirstLoad
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view given to the fragment manager; null before onCreateView and after onDestroyView.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // swapped in first and the previous one is restored after super.onCreate, keeping this
        // listener off other fragments' notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Outside the view's lifetime this returns null instead of throwing, and the wiring below
        // then skips the button.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FirstLoad's own view takes priority; the layout is inflated only when that returns null,
        // with attachToRoot false because the fragment manager adds the view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_first_load, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once the view exists, which is what lets onViewChanged find the buttons.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so findViewById stops handing out views from the destroyed
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    public static FirstLoad_.FragmentBuilder_ builder() {
        return new FirstLoad_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        {
            // A button missing from the layout is left unwired. All five forward the clicked view
            // to the same FirstLoad.onClick, which tells them apart.
            View view = hasViews.findViewById(R.id.load_register_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FirstLoad_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.load_login_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FirstLoad_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.login_wechart);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FirstLoad_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.login_qq);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FirstLoad_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.login_weibo);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        FirstLoad_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs last, once all listeners are attached.
        updateView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FirstLoad_.FragmentBuilder_, FirstLoad>
    {


        @Override
        public FirstLoad build() {
            // Returns this subclass typed as FirstLoad, so the wiring above applies; args is the
            // bundle the builder collected.
            FirstLoad_ fragment_ = new FirstLoad_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}

/*
 * Subclass of EditUserInfo that wires up its annotated members. In onCreate it makes a new
 * editTextList, reads an optional accessCode from the fragment arguments and registers itself with
 * its own view-change notifier. It inflates edit_user_info if the base class returns no view. When
 * the view exists, it looks up the header image and seven EditTexts, routes the back, submit and
 * image clicks to onClick, and then calls updateView. FragmentBuilder_ creates these fragments and
 * can set accessCode.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.CircleImageView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditUserInfo_
    extends EditUserInfo
    implements HasViews, OnViewChangedListener
{

    /**
     * The key the builder writes accessCode under and injectFragmentArguments_ reads it from.
     */
    public final static String ACCESS_CODE_ARG = "accessCode";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so init_'s registration lands on this instance's notifier,
        // then restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        editTextList = new ArrayList<EditText>();
        // The argument is read before super.onCreate, so accessCode is already set when the base
        // class's onCreate runs.
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Null outside the span between onCreateView and onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflates without attaching; the fragment manager adds the view to its container.
            contentView_ = inflater.inflate(R.layout.edit_user_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so the lookups below find real views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    public static EditUserInfo_.FragmentBuilder_ builder() {
        return new EditUserInfo_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cleared so a recreated view replaces the old entries instead of adding to them.
        editTextList.clear();
        // Assigned even when null; the click hook further down checks for that.
        imageView = ((CircleImageView) hasViews.findViewById(R.id.register_up_headimg));
        EditText temp;
        // List order is nick, sex, sign, birthday, region, qq, email. A missing view is skipped,
        // which moves every later entry down by one index.
        temp = ((EditText) hasViews.findViewById(R.id.edit_nick));
        if (temp != null) {
            editTextList.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.edit_sex));
        if (temp != null) {
            editTextList.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.edit_sign));
        if (temp != null) {
            editTextList.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.edit_bir));
        if (temp != null) {
            editTextList.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.edit_region));
        if (temp != null) {
            editTextList.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.edit_qq));
        if (temp != null) {
            editTextList.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.edit_email));
        if (temp != null) {
            editTextList.add(temp);
        }
        {
            View view = hasViews.findViewById(R.id.login_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EditUserInfo_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.register_over);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EditUserInfo_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Taps on the header image go to the same onClick as the buttons, which branches on the
        // view id.
        if (imageView!= null) {
            imageView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EditUserInfo_.this.onClick(view);
                }

            }
            );
        }
        // Called last, once the field list, image and handlers are in place.
        updateView();
    }

    private void injectFragmentArguments_() {
        // Null when the fragment was created without setArguments. In that case, and when the key
        // is absent, accessCode keeps its existing value.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ACCESS_CODE_ARG)) {
                accessCode = args_.getString(ACCESS_CODE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EditUserInfo_.FragmentBuilder_, EditUserInfo>
    {


        @Override
        public EditUserInfo build() {
            EditUserInfo_ fragment_ = new EditUserInfo_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * For example, builder().accessCode("x").build() yields a fragment whose accessCode is "x"
         * once onCreate runs.
         */
        public EditUserInfo_.FragmentBuilder_ accessCode(String accessCode) {
            args.putString(ACCESS_CODE_ARG, accessCode);
            return this;
        }

    }

}

/*
 * Extends RegisterBaseInfo: it reads the accessCode and code arguments, binds the account, nick
 * and pwd views, and sends two buttons' clicks to RegisterBaseInfo's onClick. onCreate copies the
 * arguments into fields, then registers this instance's listener on its own notifier.
 * onViewCreated fires that notifier; onViewChanged assigns the views, attaches listeners and calls
 * updateView, which fills account. builder() creates instances with both arguments in the bundle.
 */
package com.lordefen.leball.ui.load;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.lordefen.leball.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds RegisterBaseInfo's views and clicks.
 */
public final class RegisterBaseInfo_
    extends RegisterBaseInfo
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys shared by the builder setters and injectFragmentArguments_; renaming one side would
     * drop that argument.
     */
    public final static String ACCESS_CODE_ARG = "accessCode";
    public final static String CODE_ARG = "code";
    /**
     * Non-null only while the fragment has a view.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ lands on the current static notifier, so this one is made
        // current and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Arguments are copied before super.onCreate runs, so RegisterBaseInfo sees accessCode and
        // code from its start.
        injectFragmentArguments_();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Returns null when no view is held; the lookups in onViewChanged then leave fields null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // register_base_info is inflated only when the parent gives no view, unattached because
        // the fragment manager adds it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.register_base_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires once views exist, so the lookups in onViewChanged can succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, ending lookups into the destroyed layout.
        contentView_ = null;
        super.onDestroyView();
    }

    public static RegisterBaseInfo_.FragmentBuilder_ builder() {
        return new RegisterBaseInfo_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned before updateView runs, since it writes to account.
        account = ((TextView) hasViews.findViewById(R.id.register_account));
        nick = ((EditText) hasViews.findViewById(R.id.register_nick));
        pwd = ((EditText) hasViews.findViewById(R.id.register_pwd));
        {
            // Each button is wired only if present; both forward to RegisterBaseInfo.onClick,
            // whose switch handles register_next and login_back.
            View view = hasViews.findViewById(R.id.register_next);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterBaseInfo_.this.onClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.login_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RegisterBaseInfo_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Called after binding, so the access code lands in the bound account view.
        updateView();
    }

    private void injectFragmentArguments_() {
        // A missing bundle or key keeps the "" default from RegisterBaseInfo.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(ACCESS_CODE_ARG)) {
                accessCode = args_.getString(ACCESS_CODE_ARG);
            }
            if (args_.containsKey(CODE_ARG)) {
                code = args_.getString(CODE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<RegisterBaseInfo_.FragmentBuilder_, RegisterBaseInfo>
    {


        @Override
        public RegisterBaseInfo build() {
            // Builds this subclass so injection and binding happen, with the builder's bundle as
            // arguments.
            RegisterBaseInfo_ fragment_ = new RegisterBaseInfo_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public RegisterBaseInfo_.FragmentBuilder_ accessCode(String accessCode) {
            // Chainable, e.g. builder().accessCode(a).code(c).build(), as the previous step would
            // hand both values on.
            args.putString(ACCESS_CODE_ARG, accessCode);
            return this;
        }

        public RegisterBaseInfo_.FragmentBuilder_ code(String code) {
            args.putString(CODE_ARG, code);
            return this;
        }

    }

}

/*
 * Subclass of EditUserInfoFragment that wires up its annotated members. During onCreate it
 * registers itself with its own view-change notifier. It inflates fragment_edit_user_info if the
 * base class supplies no view. Once the view exists, it fills detail with the seven EditTexts,
 * routes the back and submit clicks to onClick, and then calls updateView. FragmentBuilder_
 * creates instances of this subclass, so this wiring runs.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lordefen.leball.R;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditUserInfoFragment_
    extends EditUserInfoFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the registration in init_ lands on it. The
        // previous notifier is restored after super.onCreate, so later registrations elsewhere do
        // not attach to this fragment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Each onCreate starts with a new empty list.
        detail = new ArrayList<EditText>();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because contentView_ is null
        // then.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's view if it makes one; otherwise it inflates without attaching,
        // leaving the attach to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_edit_user_info, container, false);
        }
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only once the view exists, so the lookups and updateView see real
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        // Dropped so that lookups after destruction return null and the old view tree is not kept.
        contentView_ = null;
        super.onDestroyView();
    }

    public static EditUserInfoFragment_.FragmentBuilder_ builder() {
        return new EditUserInfoFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cleared so a recreated view does not append to stale entries. Missing views are skipped,
        // which shifts later indices: without userinfo_sign, the email field lands at index 5 and
        // detail.get(6) in updateView throws.
        detail.clear();
        EditText temp;
        temp = ((EditText) hasViews.findViewById(R.id.userinfo_nick));
        if (temp != null) {
            detail.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.userinfo_sex));
        if (temp != null) {
            detail.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.userinfo_sign));
        if (temp != null) {
            detail.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.userinfo_birthday));
        if (temp != null) {
            detail.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.userinfo_area));
        if (temp != null) {
            detail.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.userinfo_qq));
        if (temp != null) {
            detail.add(temp);
        }
        temp = ((EditText) hasViews.findViewById(R.id.userinfo_email));
        if (temp != null) {
            detail.add(temp);
        }
        {
            // Both click targets forward to the same onClick, which branches on the view id.
            View view = hasViews.findViewById(R.id.login_back);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        EditUserInfoFragment_.this.onClick(view);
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
                        EditUserInfoFragment_.this.onClick(view);
                    }

                }
                );
            }
        }
        // Runs last, after detail is filled and the click handlers are set.
        updateView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<EditUserInfoFragment_.FragmentBuilder_, EditUserInfoFragment>
    {


        @Override
        public EditUserInfoFragment build() {
            // Builds this subclass rather than the base so the wiring above applies, passing along
            // the builder's arguments.
            EditUserInfoFragment_ fragment_ = new EditUserInfoFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}

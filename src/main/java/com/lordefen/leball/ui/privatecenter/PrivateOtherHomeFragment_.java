/*
 * Subclass of PrivateOtherHomeFragment that fills in the fragment's arguments, view fields and
 * click wiring around the normal fragment lifecycle. onCreate briefly installs this instance's
 * notifier so that init_ can register the fragment as a listener, create detailList and read the
 * arguments bundle before the superclass runs. onCreateView keeps the root view in contentView_,
 * which findViewById searches. onViewCreated then fires the notifier, so onViewChanged binds the
 * views, routes clicks to the inherited onClick and calls updateView. The nested builder writes
 * the same argument keys that injectFragmentArguments_ reads back.
 */
package com.lordefen.leball.ui.privatecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordefen.leball.R;
import com.lordefen.leball.utils.CircleImageView;

import java.util.ArrayList;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivateOtherHomeFragment_
  extends PrivateOtherHomeFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Bundle keys written by FragmentBuilder_ and read by injectFragmentArguments_, which uses
   * literal strings with the same values, so a key renamed here must be renamed there too.
   */
  public static final String ACCOUNT_ARG = "account";
  public static final String IS_FRIEND_ARG = "isFriend";
  public static final String IS_OWNER_ARG = "isOwner";
  public static final String TEAM_NO_ARG = "teamNo";
  /**
   * Root view returned by onCreateView. It is null before the view exists and after onDestroyView,
   * and in both cases findViewById returns null.
   */
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap must surround init_ so that registerOnViewChangedListener attaches this fragment to
    // onViewChangedNotifier_ rather than to whichever notifier was current. The previous notifier
    // is put back once super.onCreate returns.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  public View findViewById(int id)
  {
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }
  
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // The superclass gets the first chance to supply a view. fragment_private_other_home is
    // inflated only when it returns null, with attachToRoot false because the fragment manager
    // adds the view to the container itself.
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_private_other_home, container, false);
    }
    return contentView_;
  }
  
  public void onDestroyView()
  {
    // Cleared before the superclass tears down the view, so that later lookups return null instead
    // of searching a detached hierarchy.
    contentView_ = null;
    super.onDestroyView();
  }
  
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // detailList is created in onCreate, before any view exists, so that onViewChanged can clear
    // and refill it each time the view is recreated.
    detailList = new ArrayList<>();
    injectFragmentArguments_();
  }
  
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Runs after the superclass call, when contentView_ is already set. This call is what triggers
    // onViewChanged on registered listeners.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }
  
  public void onViewChanged(HasViews hasViews)
  {
    // Cleared first so that a recreated view does not append a second set of TextViews. The order
    // of the adds sets each view's index: when all seven exist, username is 0, focus 1, fans 2,
    // sign 3, region 4, email 5 and mobile 6. A missing view shifts the later entries down by one.
    detailList.clear();
    addFriendBtn = ((TextView)hasViews.findViewById(R.id.add_friends));
    deleteFri = ((TextView)hasViews.findViewById(R.id.delete_fri));
    addFocusBtn = ((TextView)hasViews.findViewById(R.id.add_focus));
    headImg = ((CircleImageView)hasViews.findViewById(R.id.private_headimg));
    View usernameView = hasViews.findViewById(R.id.private_username);
    if (usernameView != null) {
      detailList.add((TextView)usernameView);
    }
    View focusView = hasViews.findViewById(R.id.private_focus);
    if (focusView != null) {
      detailList.add((TextView)focusView);
    }
    View fansView = hasViews.findViewById(R.id.fans);
    if (fansView != null) {
      detailList.add((TextView)fansView);
    }
    View signView = hasViews.findViewById(R.id.sign);
    if (signView != null) {
      detailList.add((TextView)signView);
    }
    View regionView = hasViews.findViewById(R.id.region);
    if (regionView != null) {
      detailList.add((TextView)regionView);
    }
    View emailView = hasViews.findViewById(R.id.email);
    if (emailView != null) {
      detailList.add((TextView)emailView);
    }
    View mobileView = hasViews.findViewById(R.id.mobile);
    if (mobileView != null) {
      detailList.add((TextView)mobileView);
    }
    View backView = hasViews.findViewById(R.id.back);
    if (backView != null) {
      // All four listeners forward to the same inherited onClick(View) and pass the clicked view
      // to it.
      backView.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          PrivateOtherHomeFragment_.this.onClick(view);
        }
      });
    }
    if (addFocusBtn != null) {
      addFocusBtn.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          PrivateOtherHomeFragment_.this.onClick(view);
        }
      });
    }
    if (addFriendBtn != null) {
      addFriendBtn.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          PrivateOtherHomeFragment_.this.onClick(view);
        }
      });
    }
    if (deleteFri != null) {
      deleteFri.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View view)
        {
          PrivateOtherHomeFragment_.this.onClick(view);
        }
      });
    }
    // Called last, after every field and detailList have been bound.
    updateView();
  }
  
  private void injectFragmentArguments_()
  {
    Bundle args = getArguments();
    // With no arguments, all four fields keep their initial values. Each key is also read only if
    // it is present, so a builder setter that was never called leaves its field untouched.
    if (args != null)
    {
      if (args.containsKey("isFriend")) {
        isFriend = args.getBoolean("isFriend");
      }
      if (args.containsKey("account")) {
        account = args.getString("account");
      }
      if (args.containsKey("teamNo")) {
        teamNo = args.getString("teamNo");
      }
      if (args.containsKey("isOwner")) {
        // isOwner is read as an int, which matches the builder's putInt.
        isOwner = args.getInt("isOwner");
      }
    }
  }
  
  public static class FragmentBuilder_
    extends FragmentBuilder<FragmentBuilder_, PrivateOtherHomeFragment>
  {
    /**
     * Returns the subclass typed as the parent, with the accumulated args bundle attached before
     * the fragment is added anywhere. For example, builder().account(a).isFriend(true).build()
     * gives a fragment in which injectFragmentArguments_ sets account and isFriend and leaves
     * teamNo and isOwner unchanged.
     */
    public PrivateOtherHomeFragment build()
    {
      PrivateOtherHomeFragment_ fragment = new PrivateOtherHomeFragment_();
      fragment.setArguments(args);
      return fragment;
    }
    
    public FragmentBuilder_ isFriend(boolean isFriend)
    {
      args.putBoolean("isFriend", isFriend);
      return this;
    }
    
    public FragmentBuilder_ account(String account)
    {
      args.putString("account", account);
      return this;
    }
    
    public FragmentBuilder_ teamNo(String teamNo)
    {
      args.putString("teamNo", teamNo);
      return this;
    }
    
    public FragmentBuilder_ isOwner(int isOwner)
    {
      args.putInt("isOwner", isOwner);
      return this;
    }
  }
}

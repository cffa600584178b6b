/*
 * Hosts three list pages in a ViewPager whose adapter creates each fragment from its position. It
 * keeps the tab labels' colours in step with the current page, and moves to the channel page when
 * EventBus delivers an EduEvent of type TO_CHANNEL. Posting and the mine menu are login-checked:
 * each builds a join point from a static part prepared in the static initializer and hands a
 * LoginClosure to CheckLoginAspect, which runs the real work only if it proceeds. Posting first
 * loads the followed channels, then opens the posting screen, shows an error toast or shows the
 * channel dialog, depending on the result. The mine dialog is created lazily and its entries route
 * back through onClick.
 */
package com.fennorix.teacher.business.teacherspeak.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.greenrobot.event.EventBus;
import com.fennorix.teacher.R;
import com.fennorix.teacher.business.base.BaseFragment;
import com.fennorix.teacher.business.login.aspect.CheckLoginAnnotation;
import com.fennorix.teacher.business.login.aspect.CheckLoginAspect;
import com.fennorix.teacher.business.teacherspeak.UserFocusChannel;
import com.fennorix.teacher.business.teacherspeak.attention.AttentionFragment;
import com.fennorix.teacher.business.teacherspeak.channel.fragment.ChannelDialogFragment;
import com.fennorix.teacher.business.teacherspeak.channel.fragment.ChannelFragment;
import com.fennorix.teacher.business.teacherspeak.choice.ChoiceFragment;
import com.fennorix.teacher.business.teacherspeak.mine.MineCommentActivity;
import com.fennorix.teacher.business.teacherspeak.mine.MinePostActivity;
import com.fennorix.teacher.business.teacherspeak.mine.MinePraiseActivity;
import com.fennorix.teacher.business.teacherspeak.mine.MineRewardActivity;
import com.fennorix.teacher.business.teacherspeak.mine.collection.MineCollectionActivity;
import com.fennorix.teacher.business.teacherspeak.posting.activity.PostingActivity;
import com.fennorix.teacher.business.widget.IntegralDialog;
import com.fennorix.teacher.common.constant.EduEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 教师说 tab of the home screen: the featured, followed and channel lists in a pager under three
 * tabs, the button that writes a post and the "mine" menu (dialog type 18) that leads to the
 * user's posts, comments, praises, rewards and collections. Writing and the menu go through the
 * login check.
 */
public class TeacherSpeakFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Pages of the pager, in tab order.
     */
    private static final int TAB_CHOICE = 0;
    /**
     * The TAB_* values are both pager positions and tabViews indices. Their order must match the
     * array built in onCreateView.
     */
    private static final int TAB_ATTENTION = 1;
    private static final int TAB_CHANNEL = 2;

    /**
     * Null until onCreateView runs, which is why onEventMainThread checks it.
     */
    private ViewPager viewPager;
    private TextView[] tabViews;
    /**
     * Built on the first showMineDialog call and reused afterwards; dismissed in onDestroyView.
     */
    private IntegralDialog mineDialog;

    /**
     * Describe the executions of sendPost and showMine. They are filled once when the class loads,
     * and each call's join point is made from them.
     */
    private static JoinPoint.StaticPart sendPostPoint = null;
    private static JoinPoint.StaticPart showMinePoint = null;

    static {
        // Runs before any instance exists, so both static parts are ready when sendPost or
        // showMine first builds a join point.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory records this source file and class. Each signature gives the method name,
        // the declaring class and a void return with no parameters, matching sendPost and
        // showMine.
        Factory factory = new Factory("TeacherSpeakFragment.java", TeacherSpeakFragment.class);
        sendPostPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "sendPost", "com.fennorix.teacher.business.teacherspeak.fragment.TeacherSpeakFragment", "", "", "", "void"), 183);
        showMinePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showMine", "com.fennorix.teacher.business.teacherspeak.fragment.TeacherSpeakFragment", "", "", "", "void"), 239);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_teacher_speak, container, false);
        // Array order is tab order: index i holds the label of pager page i, and updateTabs relies
        // on this.
        tabViews = new TextView[]{
                (TextView) rootView.findViewById(R.id.tv_choice),
                (TextView) rootView.findViewById(R.id.tv_attention),
                (TextView) rootView.findViewById(R.id.tv_channel)
        };
        for (TextView tabView : tabViews) {
            tabView.setOnClickListener(this);
        }
        rootView.findViewById(R.id.tv_post).setOnClickListener(this);
        rootView.findViewById(R.id.tv_mine).setOnClickListener(this);

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_teacher_speak);
        // The child manager keeps the three lists with this tab when the home screen switches tabs.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The default branch covers TAB_CHOICE, so position 0, and any unexpected
                // position, yields a ChoiceFragment. FragmentPagerAdapter calls getItem only when
                // its manager holds no fragment for that position, so swiping does not create new
                // lists.
                switch (position) {
                    case TAB_ATTENTION:
                        return new AttentionFragment();
                    case TAB_CHANNEL:
                        return new ChannelFragment();
                    default:
                        return new ChoiceFragment();
                }
            }

            @Override
            public int getCount() {
                // The page count follows the label array, giving 3 pages.
                return tabViews.length;
            }
        });
        // A limit of tabViews.length − 1 = 2 keeps both neighbours of any page alive. All three
        // lists therefore keep their views while the user switches between them.
        viewPager.setOffscreenPageLimit(tabViews.length - 1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the label colours in step with swipes as well as with taps.
                updateTabs(position);
            }
        });
        // The listener is not called for the initial page, so the first label is coloured here.
        updateTabs(TAB_CHOICE);
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each new view starts from an
        // unregistered fragment.
        EventBus.getDefault().unregister(this);
        // Closes the menu so it does not stay on screen once this fragment's view is gone.
        if (mineDialog != null) {
            mineDialog.dismiss();
        }
    }

    /**
     * 12075: the followed list is empty and the user asks for channels to follow.
     */
    public void onEventMainThread(EduEvent event) {
        // Every other event type is ignored.
        if (event.getType() == EduEvent.TO_CHANNEL && viewPager != null) {
            viewPager.setCurrentItem(TAB_CHANNEL);
        }
    }

    private void updateTabs(int selected) {
        for (int i = 0; i < tabViews.length; i++) {
            // The selected label is blue and the rest are gray. For example, with selected = 2,
            // labels 0 and 1 turn gray and label 2 turns blue.
            tabViews[i].setTextColor(getResources().getColor(i == selected
                    ? R.color.teacher_talk_mine_blue : R.color.teacher_talk_mine_gray));
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves the three tab labels, the post and mine buttons, and the five dialog
        // entries, because showMineDialog sets this fragment on the dialog's views too.
        switch (v.getId()) {
            case R.id.tv_choice:
                viewPager.setCurrentItem(TAB_CHOICE);
                break;
            case R.id.tv_attention:
                viewPager.setCurrentItem(TAB_ATTENTION);
                break;
            case R.id.tv_channel:
                viewPager.setCurrentItem(TAB_CHANNEL);
                break;
            case R.id.tv_post:
                sendPost();
                break;
            case R.id.tv_mine:
                showMine();
                break;
            case R.id.tv_mine_post:
                openMinePage(MinePostActivity.class);
                break;
            case R.id.tv_mine_comment:
                openMinePage(MineCommentActivity.class);
                break;
            case R.id.tv_mine_praise:
                openMinePage(MinePraiseActivity.class);
                break;
            case R.id.tv_mine_reward:
                openMinePage(MineRewardActivity.class);
                break;
            case R.id.tv_mine_collection:
                openMinePage(MineCollectionActivity.class);
                break;
        }
    }

    /**
     * 发帖: only the channels the user follows can take a post, so they are loaded first. With none
     * followed, the channel dialog opens to follow one.
     */
    @CheckLoginAnnotation
    public void sendPost() {
        // The join point names this fragment as both caller and target, with no arguments.
        JoinPoint joinPoint = Factory.makeJP(sendPostPoint, this, this);
        // CheckLoginAspect.loginHand decides whether to proceed. Only when it does, the closure
        // runs loadPostingChannel.
        CheckLoginAspect.aspectOf().loginHand(new LoginClosure(new Runnable() {
            @Override
            public void run() {
                loadPostingChannel();
            }
        }, joinPoint).linkClosureAndJoinPoint(69648));
    }

    private void loadPostingChannel() {
        // Shown before the asynchronous load. Each of the three callbacks cancels it first, so it
        // never outlives the request.
        showProgressDialog("加载发帖列表");
        UserFocusChannel.getInstance().loadUserFocusChannels(getActivity(), new UserFocusChannel.LoadUserFocusChannelListener() {
            @Override
            public void onSuccess() {
                cancelProgressDialog();
                openPostingActivity();
            }

            @Override
            public void onFailure() {
                cancelProgressDialog();
                showToastMessage("加载发帖列表失败");
            }

            @Override
            public void onEmpty() {
                cancelProgressDialog();
                // onEmpty can arrive after the fragment is detached, and getFragmentManager must
                // not be used then.
                if (isAdded()) {
                    new ChannelDialogFragment().show(getFragmentManager(), "ChannelDialog");
                }
            }
        });
    }

    /**
     * Title and content start empty; only the placeholder hints are filled.
     */
    private void openPostingActivity() {
        // onSuccess can call this after the fragment is detached, when getActivity and getString
        // cannot be used.
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(getActivity(), PostingActivity.class);
        Bundle bundle = new Bundle();
        // The extra keys are string literals, so any rename on the receiving side must be matched
        // here by hand.
        bundle.putString("TITLE_PARAM", "");
        bundle.putString("CONTENT_PARAM", "");
        bundle.putString("TITLE_PLACEHOLDER_PARAM", getString(R.string.example_post_title_placeholder));
        bundle.putString("CONTENT_PLACEHOLDER_PARAM", getString(R.string.example_post_content_placeholder));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 我的: the menu of the user's own teacher talk pages.
     */
    @CheckLoginAnnotation
    public void showMine() {
        // Same login-checked pattern as sendPost, using showMine's static part.
        JoinPoint joinPoint = Factory.makeJP(showMinePoint, this, this);
        CheckLoginAspect.aspectOf().loginHand(new LoginClosure(new Runnable() {
            @Override
            public void run() {
                showMineDialog();
            }
        }, joinPoint).linkClosureAndJoinPoint(69648));
    }

    private void showMineDialog() {
        // Guards the callback from the login check against a detached fragment.
        if (!isAdded()) {
            return;
        }
        // Built once; the entries keep this fragment as their listener.
        if (mineDialog == null) {
            mineDialog = new IntegralDialog(getActivity(), 18);
            mineDialog.findViewById(R.id.tv_mine_post).setOnClickListener(this);
            mineDialog.findViewById(R.id.tv_mine_comment).setOnClickListener(this);
            mineDialog.findViewById(R.id.tv_mine_praise).setOnClickListener(this);
            mineDialog.findViewById(R.id.tv_mine_reward).setOnClickListener(this);
            mineDialog.findViewById(R.id.tv_mine_collection).setOnClickListener(this);
        }
        // Shows the same dialog instance on every call.
        mineDialog.show();
    }

    private void openMinePage(Class<?> cls) {
        // Only the dialog entries lead here, and they exist only after showMineDialog built
        // mineDialog, so it is non-null. The menu is closed before the page opens.
        mineDialog.dismiss();
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Runs the body of a login-checked method when CheckLoginAspect proceeds; state holds the join
     * point only.
     */
    private static class LoginClosure extends AroundClosure {
        /**
         * The work to run once the login check proceeds.
         */
        private final Runnable body;

        LoginClosure(Runnable body, JoinPoint joinPoint) {
            // The state array passed to AroundClosure holds the join point alone.
            super(new Object[]{joinPoint});
            this.body = body;
        }

        @Override
        public Object run(Object[] args) {
            // Ignores args and always returns null, since both wrapped methods are void.
            body.run();
            return null;
        }
    }
}

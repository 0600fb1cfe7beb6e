// Stand-in for the phone maker's miui.app.ActionBar: a framework-typed ActionBar that hands every
// call on to the activity's AppCompat action bar, tabs included. Of its own members, setEndView
// puts a view at the bar's end; setResizable and setExpandState change nothing, as the AppCompat
// bar has one fixed height and no expanded title.
package miui.app;

import android.app.FragmentTransaction;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import java.util.HashMap;
import java.util.Map;

public class ActionBar extends android.app.ActionBar {
    final androidx.appcompat.app.ActionBar bar;
    private final Map<OnMenuVisibilityListener, androidx.appcompat.app.ActionBar.OnMenuVisibilityListener> menuListeners = new HashMap<>();

    ActionBar(androidx.appcompat.app.ActionBar bar) {
        this.bar = bar;
    }

    /**
     * The end view takes the bar's only custom-view slot. It replaces any view given to
     * setCustomView, getCustomView then returns it, and passing null hides that slot. The maker's
     * bar keeps its end view apart from the custom view.
     */
    public void setEndView(View view) {
        bar.setCustomView(view, new androidx.appcompat.app.ActionBar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        bar.setDisplayShowCustomEnabled(view != null);
    }

    public void setResizable(boolean resizable) {
    }

    public void setExpandState(int state) {
    }

    @Override
    public void setCustomView(View view) {
        bar.setCustomView(view);
    }

    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {
        bar.setCustomView(view, new androidx.appcompat.app.ActionBar.LayoutParams(
                layoutParams.width, layoutParams.height, layoutParams.gravity));
    }

    @Override
    public void setCustomView(int resId) {
        bar.setCustomView(resId);
    }

    @Override
    public void setIcon(int resId) {
        bar.setIcon(resId);
    }

    @Override
    public void setIcon(Drawable icon) {
        bar.setIcon(icon);
    }

    @Override
    public void setLogo(int resId) {
        bar.setLogo(resId);
    }

    @Override
    public void setLogo(Drawable logo) {
        bar.setLogo(logo);
    }

    @Override
    public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {
        bar.setListNavigationCallbacks(adapter, callback == null ? null : callback::onNavigationItemSelected);
    }

    @Override
    public void setSelectedNavigationItem(int position) {
        bar.setSelectedNavigationItem(position);
    }

    @Override
    public int getSelectedNavigationIndex() {
        return bar.getSelectedNavigationIndex();
    }

    @Override
    public int getNavigationItemCount() {
        return bar.getNavigationItemCount();
    }

    @Override
    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        bar.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        bar.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        bar.setSubtitle(resId);
    }

    @Override
    public void setDisplayOptions(int options) {
        bar.setDisplayOptions(options);
    }

    @Override
    public void setDisplayOptions(int options, int mask) {
        bar.setDisplayOptions(options, mask);
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean useLogo) {
        bar.setDisplayUseLogoEnabled(useLogo);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean showCustom) {
        bar.setDisplayShowCustomEnabled(showCustom);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        bar.setBackgroundDrawable(d);
    }

    @Override
    public View getCustomView() {
        return bar.getCustomView();
    }

    @Override
    public CharSequence getTitle() {
        return bar.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return bar.getSubtitle();
    }

    @Override
    public int getNavigationMode() {
        return bar.getNavigationMode();
    }

    @Override
    public void setNavigationMode(int mode) {
        bar.setNavigationMode(mode);
    }

    @Override
    public int getDisplayOptions() {
        return bar.getDisplayOptions();
    }

    @Override
    public Tab newTab() {
        return new TabImpl(bar.newTab());
    }

    @Override
    public void addTab(Tab tab) {
        bar.addTab(((TabImpl) tab).tab);
    }

    @Override
    public void addTab(Tab tab, boolean setSelected) {
        bar.addTab(((TabImpl) tab).tab, setSelected);
    }

    @Override
    public void addTab(Tab tab, int position) {
        bar.addTab(((TabImpl) tab).tab, position);
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        bar.addTab(((TabImpl) tab).tab, position, setSelected);
    }

    @Override
    public void removeTab(Tab tab) {
        bar.removeTab(((TabImpl) tab).tab);
    }

    @Override
    public void removeTabAt(int position) {
        bar.removeTabAt(position);
    }

    @Override
    public void removeAllTabs() {
        bar.removeAllTabs();
    }

    @Override
    public void selectTab(Tab tab) {
        bar.selectTab(tab == null ? null : ((TabImpl) tab).tab);
    }

    @Override
    public Tab getSelectedTab() {
        return TabImpl.of(bar.getSelectedTab());
    }

    @Override
    public Tab getTabAt(int index) {
        return TabImpl.of(bar.getTabAt(index));
    }

    @Override
    public int getTabCount() {
        return bar.getTabCount();
    }

    @Override
    public int getHeight() {
        return bar.getHeight();
    }

    @Override
    public void show() {
        bar.show();
    }

    @Override
    public void hide() {
        bar.hide();
    }

    @Override
    public boolean isShowing() {
        return bar.isShowing();
    }

    @Override
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
        androidx.appcompat.app.ActionBar.OnMenuVisibilityListener forward = listener::onMenuVisibilityChanged;
        menuListeners.put(listener, forward);
        bar.addOnMenuVisibilityListener(forward);
    }

    @Override
    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
        bar.removeOnMenuVisibilityListener(menuListeners.remove(listener));
    }

    /**
     * A framework-typed tab over an AppCompat tab; the AppCompat tab's tag leads back to it. Tab
     * listeners get no framework FragmentTransaction, as the app's fragments are AndroidX ones.
     */
    static final class TabImpl extends Tab {
        final androidx.appcompat.app.ActionBar.Tab tab;
        private Object tag;

        TabImpl(androidx.appcompat.app.ActionBar.Tab tab) {
            this.tab = tab;
            tab.setTag(this);
        }

        static TabImpl of(androidx.appcompat.app.ActionBar.Tab tab) {
            return tab == null ? null : (TabImpl) tab.getTag();
        }

        @Override
        public int getPosition() {
            return tab.getPosition();
        }

        @Override
        public Drawable getIcon() {
            return tab.getIcon();
        }

        @Override
        public CharSequence getText() {
            return tab.getText();
        }

        @Override
        public Tab setIcon(Drawable icon) {
            tab.setIcon(icon);
            return this;
        }

        @Override
        public Tab setIcon(int resId) {
            tab.setIcon(resId);
            return this;
        }

        @Override
        public Tab setText(CharSequence text) {
            tab.setText(text);
            return this;
        }

        @Override
        public Tab setText(int resId) {
            tab.setText(resId);
            return this;
        }

        @Override
        public Tab setCustomView(View view) {
            tab.setCustomView(view);
            return this;
        }

        @Override
        public Tab setCustomView(int layoutResId) {
            tab.setCustomView(layoutResId);
            return this;
        }

        @Override
        public View getCustomView() {
            return tab.getCustomView();
        }

        @Override
        public Tab setTag(Object obj) {
            tag = obj;
            return this;
        }

        @Override
        public Object getTag() {
            return tag;
        }

        @Override
        public Tab setTabListener(TabListener listener) {
            tab.setTabListener(listener == null ? null : new androidx.appcompat.app.ActionBar.TabListener() {
                @Override
                public void onTabSelected(androidx.appcompat.app.ActionBar.Tab t, androidx.fragment.app.FragmentTransaction ft) {
                    listener.onTabSelected(TabImpl.this, (FragmentTransaction) null);
                }

                @Override
                public void onTabUnselected(androidx.appcompat.app.ActionBar.Tab t, androidx.fragment.app.FragmentTransaction ft) {
                    listener.onTabUnselected(TabImpl.this, (FragmentTransaction) null);
                }

                @Override
                public void onTabReselected(androidx.appcompat.app.ActionBar.Tab t, androidx.fragment.app.FragmentTransaction ft) {
                    listener.onTabReselected(TabImpl.this, (FragmentTransaction) null);
                }
            });
            return this;
        }

        @Override
        public void select() {
            tab.select();
        }

        @Override
        public Tab setContentDescription(int resId) {
            tab.setContentDescription(resId);
            return this;
        }

        @Override
        public Tab setContentDescription(CharSequence contentDesc) {
            tab.setContentDescription(contentDesc);
            return this;
        }

        @Override
        public CharSequence getContentDescription() {
            return tab.getContentDescription();
        }
    }
}

package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NavigationTabBar library (not served): shows one icon tab per model, the
 * selected one on its model's colour, and tells its listener which tab is picked.
 */
public class NavigationTabBar extends LinearLayout {

    public interface OnTabBarSelectedIndexListener {
        void onStartTabSelected(Model model, int index);

        void onEndTabSelected(Model model, int index);
    }

    public static class Model {
        final Drawable icon;
        final int color;

        Model(Drawable icon, int color) {
            this.icon = icon;
            this.color = color;
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Model build() {
                return new Model(icon, color);
            }
        }
    }

    private final List<Model> models = new ArrayList<>();
    private OnTabBarSelectedIndexListener listener;

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(List<Model> newModels) {
        models.clear();
        models.addAll(newModels);
        removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setImageDrawable(models.get(i).icon);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setModelIndex(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Here both listener calls run at once inside this call and only background colours change;
     * the library's bar animates to the chosen tab, calling onStartTabSelected as that begins and
     * onEndTabSelected as it ends.
     */
    public void setModelIndex(int index) {
        Model model = models.get(index);
        if (listener != null) {
            listener.onStartTabSelected(model, index);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == index ? models.get(i).color : 0);
        }
        if (listener != null) {
            listener.onEndTabSelected(model, index);
        }
    }

    public void setOnTabBarSelectedIndexListener(OnTabBarSelectedIndexListener listener) {
        this.listener = listener;
    }
}

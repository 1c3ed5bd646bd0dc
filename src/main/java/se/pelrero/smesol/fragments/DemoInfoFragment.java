/*
 * Shows a list of strings from the fragment arguments as swipeable pages, one child TextFragment
 * per string. Before the pager is set up, its height is fixed to the tallest text, so pages do not
 * change height while swiping. Each text is measured with StaticLayout at screen width minus
 * horizontal margins, using a TextPaint taken from the page's own TextView layout. The paint is
 * created in onCreateView and kept in a static field, and it must be set before onViewCreated
 * measures.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import se.pelrero.smesol.AppState;
import se.pelrero.smesol.R;

public class DemoInfoFragment extends Fragment {
    /**
     * Shared by all instances and filled on the first onCreateView from the page layout's
     * TextView, so the measured text matches what the pages render.
     */
    private static TextPaint textPaint;

    /**
     * Lowest allowed pager height. It is also the result when the list is null or empty, because
     * the measured height is then 0.
     */
    private static final int MIN_HEIGHT = AppState.dipsToPixels(100);
    /**
     * Added below each string's measured text height.
     */
    private static final int VERTICAL_HEIGHT_ADD = AppState.dipsToPixels(16);
    private static final int HORIZONTAL_MARGINS = AppState.dipsToPixels(32);

    private List<String> infoTexts;
    private ViewPager pager;

    public static final String INFO_TEXTS_KEY = "INFO_TEXTS_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, and this list decides both the pager height and the page count.
        infoTexts = getArguments().getStringArrayList(INFO_TEXTS_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (textPaint == null) {
            // The TextView is inflated without a parent only to borrow its paint.
            textPaint = getInfoTextView(inflater).getPaint();
        }

        return inflater.inflate(R.layout.demo_info_fragment, container, false);
    }

    private TextView getInfoTextView(LayoutInflater inflater) {
        return (TextView) inflater.inflate(R.layout.demo_info_text_fragment, null)
                .findViewById(R.id.infoTextView);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupContainer(view);
        setupPager(view);
    }

    private void setupContainer(View view) {
        // Example: if two texts lay out at 180 and 260 px, each gets VERTICAL_HEIGHT_ADD added,
        // the larger sum wins, and that sum is then compared with MIN_HEIGHT.
        int height = Math.max(MIN_HEIGHT, calculateMinimumHeight(infoTexts));
        view.findViewById(R.id.pager).getLayoutParams().height = height;
    }

    private int calculateMinimumHeight(List<String> texts) {
        int result = 0;
        if (texts != null && !texts.isEmpty()) {
            for (String text : texts) {
                result = Math.max(result, calculateMinimumHeight(text));
            }
        }

        return result;
    }

    private int calculateMinimumHeight(String text) {
        int width = AppState.getScreenWidth() - HORIZONTAL_MARGINS;
        StaticLayout layout =
                new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        int textHeight = layout.getHeight();

        return textHeight + VERTICAL_HEIGHT_ADD;
    }

    private void setupPager(View view) {
        pager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager keeps the pages owned by this fragment.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager(), infoTexts);
        pager.setAdapter(pagerAdapter);
    }

    private static class PagerAdapter extends FragmentStatePagerAdapter {
        private List<String> texts;

        public PagerAdapter(FragmentManager fm, List<String> infoTexts) {
            super(fm);
            texts = infoTexts;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its string through arguments rather than a constructor, so the
            // framework can recreate it from its Bundle.
            TextFragment fragment = new TextFragment();
            Bundle bundle = new Bundle();
            bundle.putString(TextFragment.TEXT_KEY, texts.get(position));
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return texts.size();
        }
    }

    /**
     * A page that shows one string, read from its arguments under TEXT_KEY.
     */
    public static class TextFragment extends Fragment {
        public static final String TEXT_KEY = "TEXT_KEY";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.demo_info_text_fragment, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            TextView textView = (TextView) view.findViewById(R.id.infoTextView);
            textView.setText(getText());
        }

        private String getText() {
            return getArguments().getString(TEXT_KEY);
        }
    }

}

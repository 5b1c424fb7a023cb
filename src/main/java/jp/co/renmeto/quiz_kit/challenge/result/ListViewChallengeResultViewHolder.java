/*
 * Builds the result section as a ListView with one row for each user choice in the current
 * challenge; it has no summary view. The inner adapter reads the choice list from the challenge
 * service on every call, so it follows the current list. Row creation and binding are left to the
 * renderer given to the constructor. buildContentView returns null when no renderer was given.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellViewRenderer;

public class ListViewChallengeResultViewHolder extends ChallengeResultSectionBuilder {
    private QuestionCellViewRenderer mRenderer;

    public ListViewChallengeResultViewHolder(ChallengeActivity activity, QuestionCellViewRenderer renderer) {
        super(activity);
        
        mRenderer = renderer;
    }

    @Override
    protected View buildSummaryView(ViewGroup adParent) {
        // This layout has no summary section.
        return null;
    }
    
    private class ChoiceAdapter extends BaseAdapter {
        
        private QuestionCellViewRenderer renderer;
        
        public ChoiceAdapter(QuestionCellViewRenderer renderer) {
            setRenderer(renderer);
        }
        
        private void setRenderer(QuestionCellViewRenderer renderer) {
            this.renderer = renderer;
        }
        
        public QuestionCellViewRenderer getRenderer() {
            return renderer;
        }
        
        public int getCount() {
            // Read again on every call rather than cached, so the count matches the service's
            // current list.
            return getChallengeService().getChallenge().getUserChoices().size();
        }

        public boolean isEnabled(int position) {
            // No row is enabled, so rows can't be selected or clicked as list items.
            return false;
        }
        
        public Object getItem(int position) {
            // A position past the end gives null instead of an index error.
            if (position < getChallengeService().getChallenge().getUserChoices().size()) {
                return getChallengeService().getChallenge().getUserChoices().get(position);
            } else {
                return null;
            }
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < getChallengeService().getChallenge().getUserChoices().size()) {
                if (convertView == null) {
                    // A new row is created only when the ListView has no recycled one; reused rows
                    // are bound again, so bindResult must overwrite everything a row shows.
                    convertView = getRenderer().createView(getChallengeActivity(), parent);
                }
                getRenderer().bindResult(convertView, 
                                         getChallengeActivity(), 
                                         getChallengeService(), 
                                         getChallengeActivity().getBuilder().getQuestionResultContentGenerator(), 
                                         getChallengeService().getChallenge().getUserChoices().get(position));
            }

            return convertView;
        }
        
    }
    
    @Override
    protected View buildContentView(ViewGroup body) {
        if (mRenderer == null) return null;
        
        ListView listView = new ListView(getChallengeActivity());
        listView.setScrollingCacheEnabled(false);
        listView.setAdapter(new ChoiceAdapter(mRenderer));
        
        // Height 0 with weight 1 makes the list fill the vertical space left in its LinearLayout
        // parent.
        LinearLayout.LayoutParams listViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                                                       0,
                                                       1);
        listView.setLayoutParams(listViewParams);
        
        int dividerHeight = getChallengeActivity().getResources().getDimensionPixelSize(jp.co.renmeto.quiz_kit.R.dimen.qk_challenge_result_list_divider_height);
        // A divider height of zero or less turns dividers off; otherwise the divider uses the
        // result-list divider color.
        if (dividerHeight > 0) {
            listView.setDivider(new ColorDrawable(ContextCompat.getColor(getChallengeActivity(), 
                    jp.co.renmeto.quiz_kit.R.color.qk_challenge_result_list_divider_color)));
            listView.setDividerHeight(dividerHeight);
        } else {
            listView.setDividerHeight(0);
        }
        
        return listView;
    }

}

/*
 * Base for study screens that list cells built from view models. onCreate calls setUpListView
 * once, and each onResume restarts the study music, redraws the list and unlocks the shared
 * ClickLocker that the cells receive through getClickLocker. The inner CellAdapter pairs each view
 * model with its own renderer by position. It gives each distinct view model class its own view
 * type, so ListView only recycles rows between cells of the same class.
 */
package jp.co.renmeto.quiz_kit.study;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.study.view_model.CellViewModel;
import jp.co.renmeto.quiz_kit.study.view_model.QKViewModelCellRenderer;

public abstract class StudyActivity<T> extends jp.co.renmeto.quiz_kit.activity.StudyActivity {
    private ClickLocker clickLocker = new ClickLocker();

    public class CellAdapter extends BaseAdapter {
        List<CellViewModel<T>> viewModels;
        List<QKViewModelCellRenderer<T>> renderers;
        LayoutInflater inflater;
        HashMap<Class<?>, Integer> viewTypeIndex;

        public CellAdapter(Context context, List<CellViewModel<T>> viewModels) {
            super();
            this.viewModels = viewModels;
            // Renderers are created once here, one per view model at the same index, and getView
            // looks them up by position.
            this.renderers = new ArrayList<QKViewModelCellRenderer<T>>(viewModels.size());
            this.inflater = LayoutInflater.from(context);
            this.viewTypeIndex = new HashMap<Class<?>, Integer>();

            // Each distinct view model class gets its own view type
            int nextViewType = 0;
            for (CellViewModel<T> viewModel : this.viewModels) {
                this.renderers.add(viewModel.createRenderer());
                if (!viewTypeIndex.containsKey(viewModel.getClass())) {
                    viewTypeIndex.put(viewModel.getClass(), nextViewType++);
                }
            }
        }

        @Override
        public int getCount() {
            return viewModels.size();
        }

        @Override
        public Object getItem(int position) {
            return viewModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return viewTypeIndex.get(this.viewModels.get(position).getClass());
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CellViewModel<T> viewModel = (CellViewModel<T>) getItem(position);
            QKViewModelCellRenderer<T> renderer = renderers.get(position);

            // A recycled row always comes from a model of the same class, so only a fresh row
            // needs createView, while bindView runs on every call.
            if (convertView == null) {
                convertView = renderer.createView(parent, inflater);
            }
            renderer.bindView(convertView, viewModel, position);

            // The listener is replaced on each bind so that a recycled row acts on its current
            // model.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.performGuarded(StudyActivity.this);
                }
            });

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // ListView needs at least one view type, and this keeps that true even for an empty
            // list.
            return Math.max(1, viewTypeIndex.size());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GR.i().playStudyBGM(getApplicationContext());
        refreshList();
        clickLocker.unlock();
    }

    protected abstract void setUpListView();

    protected abstract List<CellViewModel<T>> createViewModels();

    protected abstract void refreshList();

    public ClickLocker getClickLocker() {
        return clickLocker;
    }
}

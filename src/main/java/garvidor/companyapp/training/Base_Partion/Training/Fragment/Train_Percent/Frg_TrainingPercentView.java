package garvidor.companyapp.training.Base_Partion.Training.Fragment.Train_Percent;

import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.ForumViewPagerModel;
import garvidor.companyapp.training.Base_Partion.Training.Fragment.Train.Frg_TrainingView;

/**
 * Callbacks for Frg_TrainingPercentPresenter: the list and favourite callbacks of Frg_TrainingView,
 * plus the tab pages built by OnCreateOrders.
 */
public interface Frg_TrainingPercentView extends Frg_TrainingView {

    /**
     * Implementers also get every Frg_TrainingView callback, so the list and favourite answers
     * must be handled too.
     */
    void OnCreateFrags(List<ForumViewPagerModel> pages);
}

package jp.co.telrerel.kumamonweight.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * ViewModel of the home screen; HomeFragment keeps its data in its own fields.
 */
public class HomeViewModel extends ViewModel {
}

/*
 * Untyped LiveData observer that casts each emitted value to a raw List and hands it to the
 * fragment's onScanResult.
 */
package ui.fragment;

import androidx.lifecycle.Observer;

import com.box.wifihomelib.view.fragment.AccelerateScanResultFragment;

import java.util.List;

public final class AccelerateScanObserver implements Observer {

	public final AccelerateScanResultFragment fragment;

	public AccelerateScanObserver(AccelerateScanResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override public final void onChanged(Object it) {
		fragment.onScanResult((List) it);
	}
}

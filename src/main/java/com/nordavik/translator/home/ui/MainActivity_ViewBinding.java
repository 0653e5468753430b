/*
 * Binds the main screen's views into fields of a MainActivity and sends clicks on 13 of them to
 * its single onClick(View) method, using the ButterKnife runtime helpers. The constructor does all
 * the lookups and casts at once, and it fails fast if a view is missing or of the wrong type. It
 * keeps each clicked view in its own field so that unbind can detach that view's listener. Call
 * the constructor once, after the activity's layout is set; unbind must be called exactly once
 * after that.
 */
package com.nordavik.translator.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.translator.R;
import com.nordavik.translator.weight.RotateCircleImageView;
import com.nordavik.translator.weight.wareView.SimpleWaveform;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind clears it, and it doubles as the marker that bindings
   * are still active; a null here makes a second unbind throw.
   */
  private MainActivity target;

  /**
   * Holds the same view that got the click listener, so that unbind can remove that listener even
   * after the target's field for it is nulled.
   */
  private View tvStartRecordView;

  private View llLinkDeviceView;

  private View ivPlayView;

  private View ivSpeed1View;

  private View ivSpeed2View;

  private View ivSpeed3View;

  private View ivSpeed4View;

  /**
   * This and the later listener-only views have no field on the target; this binding is the only
   * place that keeps them.
   */
  private View llLeftView;

  private View llMoreView;

  private View llSyncFileView;

  private View llEndRecordView;

  private View ivLastView;

  private View ivNextView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content is
    // reachable; before setContentView the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is final because every anonymous click listener captures it; until unbind, each of
   * these views keeps the activity reachable.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the given description, when the
    // id is absent from source or the view is not of the requested class; the XML id and the field
    // name can differ, as with sbProgress and seekBar.
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rlData, "field 'rlData'", SwipeRecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sbProgress, "field 'seekBar'", SeekBar.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.tvFileName, "field 'tvFileName'", TextView.class);
    target.tvConnected = Utils.findRequiredViewAsType(source, R.id.tvConnected, "field 'tvConnected'", TextView.class);
    // A view that needs both a field and a click handler is looked up once, then cast, so the
    // field and the listener refer to the same instance; the description names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.tvStartRecord, "field 'tvStartRecord' and method 'onClick'");
    target.tvStartRecord = Utils.castView(view, R.id.tvStartRecord, "field 'tvStartRecord'", TextView.class);
    tvStartRecordView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicks, and that gate is shared by all its instances, so two bound views cannot
    // fire onClick back to back in the same pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ivSyncFile and ivEndRecord are bound as TextView and get no listener here; clicks for sync
    // and end-record reach onClick through llSyncFile and llEndRecord.
    target.ivSyncFile = Utils.findRequiredViewAsType(source, R.id.ivSyncFile, "field 'ivSyncFile'", TextView.class);
    target.ivEndRecord = Utils.findRequiredViewAsType(source, R.id.ivEndRecord, "field 'ivEndRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llLinkDevice, "field 'llLinkDevice' and method 'onClick'");
    target.llLinkDevice = Utils.castView(view, R.id.llLinkDevice, "field 'llLinkDevice'", LinearLayout.class);
    llLinkDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onClick'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four speed views all route to the same onClick, which has to tell them apart by the id
    // of the view it receives.
    view = Utils.findRequiredView(source, R.id.ivSpeed1, "field 'ivSpeed1' and method 'onClick'");
    target.ivSpeed1 = Utils.castView(view, R.id.ivSpeed1, "field 'ivSpeed1'", ImageView.class);
    ivSpeed1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSpeed2, "field 'ivSpeed2' and method 'onClick'");
    target.ivSpeed2 = Utils.castView(view, R.id.ivSpeed2, "field 'ivSpeed2'", ImageView.class);
    ivSpeed2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSpeed3, "field 'ivSpeed3' and method 'onClick'");
    target.ivSpeed3 = Utils.castView(view, R.id.ivSpeed3, "field 'ivSpeed3'", ImageView.class);
    ivSpeed3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSpeed4, "field 'ivSpeed4' and method 'onClick'");
    target.ivSpeed4 = Utils.castView(view, R.id.ivSpeed4, "field 'ivSpeed4'", ImageView.class);
    ivSpeed4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    target.llBat = Utils.findRequiredViewAsType(source, R.id.llBat, "field 'llBat'", LinearLayout.class);
    target.imgBattery = Utils.findRequiredViewAsType(source, R.id.ivBat, "field 'imgBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tvBat, "field 'tvBattery'", TextView.class);
    // ivPlayMusic must be the custom RotateCircleImageView, while ivPlayMusic1 only needs to be an
    // ImageView; a layout that swaps these fails at the cast.
    target.ivPlayMusic = Utils.findRequiredViewAsType(source, R.id.ivPlayMusic, "field 'ivPlayMusic'", RotateCircleImageView.class);
    target.ivPlayMusic1 = Utils.findRequiredViewAsType(source, R.id.ivPlayMusic1, "field 'ivPlayMusic1'", ImageView.class);
    target.waveform = Utils.findRequiredViewAsType(source, R.id.simple_audio_wave, "field 'waveform'", SimpleWaveform.class);
    target.llWave = Utils.findRequiredViewAsType(source, R.id.llWave, "field 'llWave'", LinearLayout.class);
    // findRequiredView still throws when llLeft is missing, even though no field is set; the
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.llLeft, "method 'onClick'");
    llLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llMore, "method 'onClick'");
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSyncFile, "method 'onClick'");
    llSyncFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llEndRecord, "method 'onClick'");
    llEndRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLast, "method 'onClick'");
    ivLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "method 'onClick'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any other work, so the check
    // above catches a repeated call instead of clearing fields twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the activity drop its references to views; any access
    // through these fields after unbind gives a NullPointerException.
    target.rlData = null;
    target.seekBar = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvFileName = null;
    target.tvConnected = null;
    target.tvStartRecord = null;
    target.ivSyncFile = null;
    target.ivEndRecord = null;
    target.llLinkDevice = null;
    target.ivPlay = null;
    target.ivSpeed1 = null;
    target.ivSpeed2 = null;
    target.ivSpeed3 = null;
    target.ivSpeed4 = null;
    target.search = null;
    target.llBat = null;
    target.imgBattery = null;
    target.tvBattery = null;
    target.ivPlayMusic = null;
    target.ivPlayMusic1 = null;
    target.waveform = null;
    target.llWave = null;

    // Each listener is removed before the stored view is released, because the listeners hold the
    // activity and the views could otherwise outlive it.
    tvStartRecordView.setOnClickListener(null);
    tvStartRecordView = null;
    llLinkDeviceView.setOnClickListener(null);
    llLinkDeviceView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivSpeed1View.setOnClickListener(null);
    ivSpeed1View = null;
    ivSpeed2View.setOnClickListener(null);
    ivSpeed2View = null;
    ivSpeed3View.setOnClickListener(null);
    ivSpeed3View = null;
    ivSpeed4View.setOnClickListener(null);
    ivSpeed4View = null;
    llLeftView.setOnClickListener(null);
    llLeftView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llSyncFileView.setOnClickListener(null);
    llSyncFileView = null;
    llEndRecordView.setOnClickListener(null);
    llEndRecordView = null;
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
  }
}

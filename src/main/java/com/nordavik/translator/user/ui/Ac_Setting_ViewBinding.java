/*
 * Connects Ac_Setting to its inflated views. The constructor looks up nine views by id and writes
 * them straight into the activity's fields. It then gives eight more views a debouncing click
 * listener, and each listener forwards to Ac_Setting.onClick. This class keeps references to the
 * clickable views so that unbind can detach their listeners. unbind clears everything it set and
 * works once; a second call throws IllegalStateException because target is already null.
 */
package com.nordavik.translator.user.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavik.translator.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class Ac_Setting_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private Ac_Setting target;

  /**
   * This and the seven view fields below are kept only so unbind can remove the listeners attached
   * in the constructor.
   */
  private View tvUseDescView;

  private View tvClearView;

  private View tvAboutUsView;

  private View tvLanguageView;

  private View tvHelpView;

  private View tvCancelConnectView;

  private View tvFeedbackView;

  private View tvMyDeviceView;

  public Ac_Setting_ViewBinding(Ac_Setting target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public Ac_Setting_ViewBinding(final Ac_Setting target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.imgBattery = Utils.findRequiredViewAsType(source, R.id.imgBattery, "field 'imgBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tvBattery, "field 'tvBattery'", TextView.class);
    target.tv_connect_state = Utils.findRequiredViewAsType(source, R.id.tv_connect_state, "field 'tv_connect_state'", TextView.class);
    target.llBattery = Utils.findRequiredViewAsType(source, R.id.llBattery, "field 'llBattery'", LinearLayout.class);
    target.tvBleName = Utils.findRequiredViewAsType(source, R.id.tvBleName, "field 'tvBleName'", TextView.class);
    target.tvFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tvFirmwareVersion, "field 'tvFirmwareVersion'", TextView.class);
    target.tv_space_management = Utils.findRequiredViewAsType(source, R.id.tv_space_management, "field 'tv_space_management'", TextView.class);
    target.sb_Light = Utils.findRequiredViewAsType(source, R.id.sb_Light, "field 'sb_Light'", SuperTextView.class);
    target.sb_denoise = Utils.findRequiredViewAsType(source, R.id.sb_denoise, "field 'sb_denoise'", SuperTextView.class);
    // Each clickable view gets its own DebouncingOnClickListener, which suppresses rapid repeat
    // clicks before doClick runs. Every doClick passes the clicked view to the same
    // target.onClick.
    view = Utils.findRequiredView(source, R.id.tvUseDesc, "method 'onClick'");
    tvUseDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClear, "method 'onClick'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAboutUs, "method 'onClick'");
    tvAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLanguage, "method 'onClick'");
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHelp, "method 'onClick'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelConnect, "method 'onClick'");
    tvCancelConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFeedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyDevice, "method 'onClick'");
    tvMyDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Ac_Setting target = this.target;
    // target is cleared right after this check, so any later call to unbind trips it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in Ac_Setting that touches these fields gets null.
    target.imgBattery = null;
    target.tvBattery = null;
    target.tv_connect_state = null;
    target.llBattery = null;
    target.tvBleName = null;
    target.tvFirmwareVersion = null;
    target.tv_space_management = null;
    target.sb_Light = null;
    target.sb_denoise = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listeners that capture target.
    tvUseDescView.setOnClickListener(null);
    tvUseDescView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvAboutUsView.setOnClickListener(null);
    tvAboutUsView = null;
    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
    tvCancelConnectView.setOnClickListener(null);
    tvCancelConnectView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvMyDeviceView.setOnClickListener(null);
    tvMyDeviceView = null;
  }
}

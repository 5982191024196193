/*
 * Shows a dialog listing the kitchen print jobs held by the failed-print monitor, so the user can
 * cancel a row or retry it on its printer. show() loads the monitor's failed jobs into the
 * ListView through the inner adapter, and each row's buttons call back into the dialog with the
 * row position. A retry first checks the printer by type, marks the row as printing, then submits
 * the job; its state listener posts the final status to the main thread, updates the monitor and
 * redraws the list. dismiss() releases the monitor obtained in the constructor.
 */
package com.ixsalia.agate.print.monitor;

import android.content.Context;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.model.BluetoothPrinterManager;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.monitor.FailedPrintJob;
import com.ixsalia.print.monitor.FailedPrintMonitor;
import com.ixsalia.print.monitor.PrintMonitorFactory;
import com.ixsalia.print.usage.PrinterSelectionManager;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.DialogRoot;
import com.ixsalia.kyanite.utils.NetworkUtils;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 餐厅厨房打印失败监控Dialog
 * 用于在出现“厨打失败”时显示
 *
 */
public class KitchenPrintFailedDialog extends DialogRoot {

	// 页面控件
	private TextView tvTitle;
	private ListView lv;
	private Button btnClose;

	// 数据源
	private ArrayList<FailedPrintJob> jobs = null;
	// ListView Adapter
	private FailedJobAdapter adapter = null;
	// 失败打印监控对象
	private FailedPrintMonitor monitor;

	/**
	 * Parent activity, used for strings, the toast and the adapter's inflater.
	 */
	private Context mContext;
	/**
	 * One Toast is reused for every message: each message sets its text and then calls show().
	 */
	private Toast toastInstance;
	
	/**
	 * 构造函数，创建该Dialog时必须传入Parent Activity Context
	 * @param mContext
	 */
	public KitchenPrintFailedDialog(ActivityRoot mContext) {
		super(mContext, R.layout.dialog_print_failed);
		this.mContext = mContext;
		// The monitor is fetched once per dialog and released in dismiss().
		monitor = PrintMonitorFactory.getMonitor(this.mContext);
		toastInstance = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
		// This must run before the title and button text are set below, because those fields are
		// null until it does.
		findViews();
		tvTitle.setText(this.mContext.getString(R.string.kitchen_print_failed_dialog_title));
		btnClose.setText(this.mContext.getString(R.string.kitchen_print_failed_dialog_close));
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// The width is fixed at 600 dp converted for the screen, and the height wraps the list.
		getWindow().setLayout(DensityUtils.dpToPx(getContext(), 600.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	private void findViews() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		lv = (ListView) findViewById(R.id.lv);
		btnClose = (Button) findViewById(R.id.btn_close);
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public void dismiss() {
		// The monitor is released before the dialog itself is closed.
		monitor.release();
		super.dismiss();
	}
	
	/**
	 * 重写父类方法
	 */
	@Override
	public void show() {
		// The list is reloaded and a new adapter is built on every show, so rows reflect the
		// monitor's current failures.
		jobs = monitor.getFailedJobs();
		adapter = new FailedJobAdapter(mContext, jobs);
		lv.setAdapter(adapter);
		super.show();
	}

	/**
	 * 当ListView列表项点击“取消”按钮时的回调
	 * @param position 被点击的列表项位置
	 */
	private void onItemCancelClick(final int position) {
		// 2: 已取消
		monitor.updateStatus(position, FailedPrintJob.STATUS_CANCELLED);
		// The redraw makes bindView pick the cancelled label for this row.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 当ListView列表项点击“打印”按钮时的回调
	 * @param position 被点击的列表项位置
	 */
	private void onItemPrintClick(final int position) {
		// The same position indexes both this list and monitor.updateStatus, so the two must stay
		// in the same order.
		final FailedPrintJob job = jobs.get(position);
		PrintManager manager = PrintManager.INSTANCE;
		PrinterInfo printerInfo = job.getPrinter();
		// 检查打印机是否可用，不可用则提示并返回（类型 2: 网络，1: USB）
		if (printerInfo.getType() == PrinterInfo.TYPE_NET) {
			// A network printer needs both device connectivity and the manager's net print flag;
			// otherwise a toast is shown and the row status is left unchanged.
			if (!NetworkUtils.isNetworkAvailable(getContext()) ||
					!PrintManager.INSTANCE.isNetPrintAvailable()) {
				toastInstance.setText(mContext.getString(R.string.kitchen_print_failed_no_net));
				toastInstance.show();
				return;
			}
		} else if (printerInfo.getType() == PrinterInfo.TYPE_USB) {
			if (!PrintManager.INSTANCE.isUsbPrintAvailable()) {
				toastInstance.setText(mContext.getString(R.string.printer_usb_not_avaliable));
				toastInstance.show();
				return;
            }
            // When the USB printer is not connected, a connection is started and the method
            // returns, so the user has to press print again once it is connected.
            if(!manager.isConnected(printerInfo)){
				toastInstance.setText(mContext.getString(R.string.kitchen_print_usb_not_connected));
				toastInstance.show();
				manager.connect(printerInfo);
				return;
			}
		}
		
		// 创建打印任务并标记为打印中（3），根据回调结果更新为已打印（1）或打印失败（0）
		final PrintJob printJob = BluetoothPrinterManager.INSTANCE.getPrinter(job.getPrinter()).createPrintJobs(job.getContent());
		// The row shows "printing" before the job is submitted, and it keeps that label until the
		// listener reports a finished job.
		monitor.updateStatus(position, FailedPrintJob.STATUS_PRINTING);
		adapter.notifyDataSetChanged();
		printJob.setStateListener(new PrintJob.StateListener() {
			@Override
			public void onStateChanged(final PrintJob printJob, final int status) {
				// Nothing is updated while the job has not ended (isFinished() false), so the row
				// keeps status 3.
				if (printJob.isFinished()) {
					// The status update, toast and redraw touch the UI, so they are posted to the
					// main thread whatever thread reports the state.
					RootApplication.runOnMainThread(new Runnable() {
						@Override
						public void run() {
							// Only status 4 counts as printed; any other finished status is
							// handled as a failure.
							if (status == 4) {
								monitor.updateStatus(position, FailedPrintJob.STATUS_PRINTED);
							} else {
								PrinterInfo info = printJob.getPrinter();
								if (info.getType() == PrinterInfo.TYPE_USB) {
									toastInstance.setText(mContext.getString(R.string.kitchen_print_usb_failed));
								} else if (info.getType() == PrinterInfo.TYPE_NET) {
									// The printer IP is added only when more than one printer is
									// selected, so the user can tell which one failed.
									if (PrinterSelectionManager.getInstance(mContext).getPrinters().size() > 1) {
										NetPrinterInfo printInfo = (NetPrinterInfo) info;
										toastInstance.setText(mContext.getString(R.string.kitchen_print_net_failed)
												+ String.format("(IP:%s)", printInfo.getAddress()));
									} else {
										toastInstance.setText(mContext.getString(R.string.kitchen_print_net_failed));
									}
								} else {
									toastInstance.setText(mContext.getString(R.string.printer_notify_kitchen_print_failed));
								}
								toastInstance.show();
								monitor.updateStatus(position, FailedPrintJob.STATUS_FAILED);
							}
							// The list is redrawn for both outcomes so the row leaves the printing
							// state.
							adapter.notifyDataSetChanged();
						}
					});
				}
			}
		});
		// The listener is attached before printing starts, so no state change can arrive unheard.
		manager.print(printJob);
	}
	
	/**
	 * 失败打印订单ListView的Adapter
	 *
	 */
	private class FailedJobAdapter extends BaseAdapter{
		private Context context;
		private List<FailedPrintJob> jobs;
		private static final int itemLayout = R.layout.item_failed_job;
		
		// 构造函数
		public FailedJobAdapter(Context context, List<FailedPrintJob> jobs) {
			this.context = context;
			this.jobs = jobs;
		}
		
		@Override
		public int getCount() {
			return jobs.size();
		}

		@Override
		public Object getItem(int position) {
			return jobs.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Recycled rows reuse the ViewHolder stored in the view tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(itemLayout, null);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			// 绑定事件
			vh.cancelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onItemCancelClick(position);
				}
			});
			// Both listeners are rebound on every call, because a recycled view may last have
			// shown a different position.
			vh.printButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onItemPrintClick(position);
				}
			});
			
			bindView(jobs.get(position), vh);
			
			return convertView;
		}
		
		/**
		 * 显示信息
		 * @param job 订单打印信息
		 * @param vh ViewHolder
		 */
		private void bindView(FailedPrintJob job, ViewHolder vh) {
			vh.nameView.setText(job.getName());
			// When a job has no number, its view is removed with GONE and leaves no blank space.
			if (job.getNumber() != null) {
				vh.numberView.setVisibility(View.VISIBLE);
				vh.numberView.setText("# " + job.getNumber());
			} else {
				vh.numberView.setVisibility(View.GONE);
			}
			Time time = new Time();
			time.set(job.getFailedTime());
			// This shows 24-hour time, e.g. 14:05:09.
			vh.timeView.setText(time.format("%H:%M:%S"));
			
			// There is no default case, so a status outside these four leaves the switcher and
			// label as the recycled view last had them.
			switch (job.getStatus()) {
			case FailedPrintJob.STATUS_FAILED:
				// Child 0 is shown only for failed jobs; every other status shows child 1 with its
				// label text.
				vh.switcher.setDisplayedChild(0);
				break;
			case FailedPrintJob.STATUS_PRINTED:
				vh.switcher.setDisplayedChild(1);
				vh.statusView.setText(KitchenPrintFailedDialog.this.mContext.getString(R.string.kitchen_print_failed_dialog_printed));
				break;
			case FailedPrintJob.STATUS_CANCELLED:
				vh.switcher.setDisplayedChild(1);
				vh.statusView.setText(KitchenPrintFailedDialog.this.mContext.getString(R.string.kitchen_print_failed_dialog_cancelled));
				break;
			case FailedPrintJob.STATUS_PRINTING:
				vh.switcher.setDisplayedChild(1);
				vh.statusView.setText(KitchenPrintFailedDialog.this.mContext.getString(R.string.kitchen_print_failed_dialog_printing));
				break;
			}
		}
		
		private class ViewHolder {
			TextView numberView, timeView, nameView;
			ViewSwitcher switcher;
			TextView statusView;
			Button printButton, cancelButton;
			
			public ViewHolder(View itemView) {
				numberView = (TextView) itemView.findViewById(R.id.tv_num);
				timeView = (TextView) itemView.findViewById(R.id.tv_time);
				nameView = (TextView) itemView.findViewById(R.id.tv_name);
				switcher = (ViewSwitcher) itemView.findViewById(R.id.switcher);
				// The status label and both buttons are looked up inside the switcher, which flips
				// between them.
				statusView = (TextView) switcher.findViewById(R.id.tv_status);
				cancelButton = (Button) switcher.findViewById(R.id.btn_cancel);
				printButton = (Button) switcher.findViewById(R.id.btn_print);
			}
			
		}
	}
}

/*
 * Shows the details of one order, whose number arrives as the "sOrder" intent extra, read from
 * ReportDatabase: product lines, tax, discount and adjustment rows, payments, time and member card
 * data. initData drives each refresh in a fixed order. initProducts loads the order and fills
 * productList and fullCut, then initAccountData reads fullCut and the payment cursor, and loadView
 * and showView lay the payments into the label slots. When the order has a linked return, the
 * rl_order click, back() and onKeyDown flip showingReturn and rerun initData, so one screen
 * switches between the sales side and the return side.
 */
package com.ixsalia.agate.report;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.agate.R;
import com.ixsalia.agate.database.ReportDatabase;
import com.ixsalia.agate.entity.PayMethodLabel;
import com.ixsalia.agate.entity.TaxItem;
import com.ixsalia.agate.util.MoneyFormat;
import com.ixsalia.agate.util.PointFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TransactionDetails extends Activity implements OnClickListener{
	private long time = 0;
	private double amount;
	private double sumPayAmount = 0;
	/**
	 * Lines shown in llProducts, picked from orderLines, returnLines or saleLines according to
	 * total[3] and showingReturn.
	 */
	private ArrayList<HashMap<String, String>> productList;
	private ReportDatabase rdb;
	/**
	 * Keyed by pay type plus its row index from addPayment, so two rows of one type stay apart:
	 * two "10006" rows become "100060" and "100061".
	 */
	private HashMap<String, Double> payAmounts;
	private HashMap<String, Long> spareField1Map;
	private HashMap<String, Integer> spareField2Map;
	/**
	 * Lines of type "100045", kept out of the product list and drawn by otherPayment as adjustment
	 * rows.
	 */
	private ArrayList<HashMap<String, String>> fullCut;
	
	private String cash_symbol;
	
	private TextView associated;// 关联的

	View view;
	private ImageView ivloadMember;
	private View llMemberDetails;
	private double Membership_fees;
	private LinearLayout ll_add_view;
	
	private boolean hasLinkedOrder;// 是否有退货单,true为有退货单
	
	private View rl_order;
	private TextView tvSales;
	
	/**
	 * False shows the sales side and true the return side; it only matters when hasLinkedOrder is
	 * true.
	 */
	private boolean showingReturn;
	private View ll_details;
	
	/**
	 * 点击相关联的页面滑动的动画
	 */
	private Animation mEnter;
	private Animation mExit;
	/**
	 * Order summary from loadOrder: [0] order amount, [1] discount, [2] amount used for the
	 * pre-tax sales figure, [3] "1" when a linked order exists, [4] table, [5] persons, and [6]
	 * and [7] employee ids when present.
	 */
	private String[] total;
	
	private String sOrder;
	
	/**
	 * Captured before initData runs, so the sales texts from the layout can be restored after a
	 * refund view has overwritten these three labels.
	 */
	private CharSequence[] salesLabels;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.report_transaction_details);
		
		sOrder = this.getIntent().getStringExtra("sOrder");
		rl_order = findViewById(R.id.rl_order);
		associated = (TextView) findViewById(R.id.tv_Associated_Returns);// 关联退货单
		
		ll_add_view = (LinearLayout) findViewById(R.id.ll_add_view);
		view = findViewById(R.id.loadNoCardPay);// 非会员卡支付
		
		cash_symbol = this.getString(R.string.cash_symbol);
		ll_details = findViewById(R.id.ll_details);// 改变全部布局
		// These must be read before the first initData, because initData replaces them with refund
		// texts when the order is a return.
		salesLabels = new CharSequence[] {((TextView) findViewById(R.id.tvAccountTitle)).getText(),
				((TextView) findViewById(R.id.tvAmountBeforeLable)).getText(),
				((TextView) findViewById(R.id.tvAmountAfterLable)).getText()};
		
		// loadChange must come first, since initProducts writes to tvTitle, which loadChange
		// assigns.
		loadChange();
		initData();
	}
	
	private TextView tvTitle;// 标题
	
	private void loadChange() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		mEnter = AnimationUtils.loadAnimation(this, R.anim.ui201404_startactivity_enter);
		mExit = AnimationUtils.loadAnimation(this, R.anim.ui201404_finish_enter);
		rl_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// showingReturn is flipped before initData because initProducts and initAccountData both
				// read it.
				showingReturn = !showingReturn;
				
				initData();
				if (showingReturn) {
					associated.setText(getString(R.string.tv_associated_sales_orders));
					ll_details.startAnimation(mEnter);
				} else {
					associated.setText(getString(R.string.tv_associated_returns));
					ll_details.startAnimation(mExit);
				}
				
			}
		});
	}
	
	/**
	 * The database stays open across initProducts and initAccountData, including initMemberData,
	 * and is closed only at the end, so those reads must stay inside this method.
	 */
	private void initData() {
		((TextView) findViewById(R.id.tvOrder)).setText(sOrder);// 填装订单
		rdb = new ReportDatabase(this);
		Boolean isRefund = initProducts();//获得销售单或退货单
		// Null means no line other than "100045" lines was found, so there is nothing to show and
		// the screen closes.
		if (isRefund == null) {
			Toast.makeText(this, "这个订单有错误，因为：没有商品", Toast.LENGTH_SHORT).show();
			rdb.close();
			finish();
			return;
		}
		if (isRefund) {
			((TextView) findViewById(R.id.tvAccountTitle)).setText(R.string.pos_return_information);
			((TextView) findViewById(R.id.tvAmountBeforeLable)).setText(R.string.pos_balance_before_refund);
			((TextView) findViewById(R.id.tvAmountAfterLable)).setText(R.string.pos_balance_after_refund);
		} else {
			((TextView) findViewById(R.id.tvAccountTitle)).setText(salesLabels[0]);
			((TextView) findViewById(R.id.tvAmountBeforeLable)).setText(salesLabels[1]);
			((TextView) findViewById(R.id.tvAmountAfterLable)).setText(salesLabels[2]);
		}
		initAccountData(isRefund);
		rdb.close();
	}

	/**
	 * @return 是退货单则为真, 是销售单则为假
	 */
	private Boolean initProducts () {
		// Returns true for a return and false for a sale, decided by the type of the first line
		// that is not "100045", or null if no such line exists.
		LinearLayout parent = (LinearLayout) findViewById(R.id.llProducts);
		String name = null;
		Boolean isRefunds = null;
		parent.removeAllViews();
		ArrayList<TaxItem> taxItems = new ArrayList<TaxItem>();
		productList = new ArrayList<HashMap<String,String>>();
		orderLines = new ArrayList<HashMap<String,String>>();
		returnLines = new ArrayList<HashMap<String,String>>();
		saleLines = new ArrayList<HashMap<String,String>>();
		// loadOrder fills the four lists passed in, so they are rebuilt here on each refresh
		// rather than reused.
		total = rdb.loadOrder(sOrder,taxItems,orderLines,returnLines,saleLines);// 传入订单号
		if (total[3].equals("1")) {// 是否有退货单
			hasLinkedOrder = true;
			// showingReturn picks which side of a linked pair is shown: returnLines for the return,
			// saleLines for the sales order.
			if (showingReturn) {
				tvTitle.setText(R.string.print_content_return);
				productList = returnLines;
			} else {
				tvTitle.setText(R.string.print_template_set_sales_orders);
				productList = saleLines;
			}
		} else {
			findViewById(R.id.open_table_info).setVisibility(View.VISIBLE);
			tvTitle.setText(R.string.pos_transaction_report);
			hasLinkedOrder = false;
			productList = orderLines;
		}
		amount = Double.valueOf(total[0]);
		// 设置桌号
		setTableNumber(total[4]);
		// 设置人数
		setPersonNumber(total[5]);
		// 设置开钱箱员工姓名
		if (total.length > 6) {
			// Employee ids are looked up only when the summary has more than six entries,
			// otherwise both rows keep their layout state.
			setDrawerPerson(rdb.getEmployeeName(total[6]));
			// 设置经手员工姓名
			setSettlemenPerson(rdb.getEmployeeName(total[7]));
		}
		setTaxView(taxItems);
		parent.removeAllViews();
		fullCut = new ArrayList<HashMap<String,String>>();
		// Each "100045" line goes to fullCut and is never drawn as a product.
		for (HashMap<String, String> p : productList) {
			if ("100045".equals(p.get("type"))) {
				fullCut.add(p);
			} else {
				// Only the first product line sets isRefunds, the price label and the sign of
				// amount, so later lines do not change them.
				if (isRefunds == null) {
					// 判断是销售单还是退货单,100015为退货单类型
					isRefunds = "100015".equals(p.get("type"));
					if (isRefunds) {
						name = this.getString(R.string.pos_refundprice);// 退货--价格
						amount *= -1;
					} else {
						name = this.getString(R.string.pos_salesprice);// 销售--价格
					}
				}
				
				try {
					// The sign flip is written back into the line map, so later readers of
					// productList see negative values. A value that cannot be parsed is logged,
					// and the line is still added with what it holds.
					if (p != null&& "100015".equals(p.get("type"))) {
						p.put("productPrice",  ""  + (Double.valueOf(p.get("productPrice")) * -1));// 退货单的商品价格设为负数;
						p.put("productAmount",  ""  + (Double.valueOf(p.get("productAmount")) * -1));// 退货单的商品金额设为负数;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				addView(parent, name, p);// 加载商品
			}
		}
		return isRefunds;
	}
	
	/**
	 * 填入桌号，桌号为空则隐藏桌号选项
	 */
	private void setTableNumber(String tableNumber) {
		// Null and "" both hide the whole table row; the person and employee setters below follow
		// the same rule.
		View v = findViewById(R.id.tableLayout);
		if (tableNumber!=null && !"".equals(tableNumber)) {
			((TextView)findViewById(R.id.tableNumber)).setText(tableNumber);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * 填入人数，人数为空则隐藏人数选项
	 */
	private void setPersonNumber(String personNumber) {
		View v = findViewById(R.id.personLayout);
		if (personNumber!=null && !"".equals(personNumber)) {
			((TextView)findViewById(R.id.person)).setText(personNumber);
		} else {
			v.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置开钱箱员工姓名，员工姓名为空时隐藏该选项
	 */
	private void setDrawerPerson(String personName) {
		View v = findViewById(R.id.drawerPersonLabel);
		if (personName!=null && !"".equals(personName)) {
			((TextView)findViewById(R.id.drawerPerson)).setText(personName);
		} else {
			v.setVisibility(View.GONE);//隐藏
		}
	}

	/**
	 * 设置经手员工姓名，员工姓名为空时隐藏该选项
	 */
	private void setSettlemenPerson(String personName) {
		View v = findViewById(R.id.settlementPersonLayout);
		if (personName!=null && !"".equals(personName)) {
			((TextView)findViewById(R.id.settlementPerson)).setText(personName);
		} else {
			v.setVisibility(View.GONE);//隐藏
		}
	}

	private void addView (LinearLayout parent, String priceLabel, HashMap<String, String> p) {
		View v = View.inflate(this, R.layout.product_item, null);
		((TextView) v.findViewById(R.id.name)).setText(p.get("productName"));// 商品名称
		TextView tvAmount = ((TextView) v.findViewById(R.id.amount));//金额
		// For "100066" lines the amount slot shows a fixed red text, and every minus sign is
		// removed from the quantity, so "-2" shows as 2.
		if ("100066".equals(p.get("type"))) {
			// 退菜:金额处显示退菜文字,数量去掉负号
			tvAmount.setText(getString(R.string.pos_retreat_food_text));
			tvAmount.setTextColor(TransactionDetails.this.getResources().getColor(R.color.text_color_red));
			// 商品数量
			((TextView) v.findViewById(R.id.qty)).setText(getString(R.string.pos_quantity) + p.get("productQty").replace("-", ""));
		} else {
			tvAmount.setText( cash_symbol + p.get("productAmount"));// 现金的标志
			tvAmount.setTextColor(this.getResources().getColor(R.color.pos_order_product_name));
			((TextView) v.findViewById(R.id.qty)).setText(getString(R.string.pos_quantity) + p.get("productQty"));
		}
		((TextView) v.findViewById(R.id.price)).setText(priceLabel + p.get("productPrice"));
		parent.addView(v);
	}

	private void setTaxView(ArrayList<TaxItem> taxItems) {
		View tax1 = findViewById(R.id.ll_tax_sales);
		View tax2 = findViewById(R.id.ll_tax_tax);
		
		// With no tax items both tax rows are hidden, and the sales figure is not computed.
		if (taxItems.isEmpty()) {
			tax1.setVisibility(View.GONE);
			tax2.setVisibility(View.GONE);
		} else {
			tax1.setVisibility(View.VISIBLE);
			tax2.setVisibility(View.VISIBLE);
			
			double taxAmount = 0;//税款金额
			for (TaxItem taxItem : taxItems) {
				taxAmount += taxItem.getTaxAmount();//增加该税
			}
			
			tvSales = (TextView) findViewById(R.id.tv_tax_sales);
			TextView tax = (TextView) findViewById(R.id.tv_tax_tax);
			tax.setText(MoneyFormat.format(Double.valueOf(MoneyFormat.normalize("" + taxAmount)),cash_symbol));
			String salesAmount = MoneyFormat.normalize(total[2]);
			
			// Sales is total[2] less the summed tax: 110 with tax items of 6 and 4 gives 100.
			tvSales.setText(MoneyFormat.format(Double.valueOf(MoneyFormat.normalize("" + (Double.valueOf(MoneyFormat.normalize(salesAmount)) - Double.valueOf(MoneyFormat.normalize("" + taxAmount))))),cash_symbol));
		}
	}
	/**
	 * otherPayment reads fullCut, so initProducts must already have run. With a linked order,
	 * column 6 filters the rows: 800002 belongs to the return side and 800001 to the sales side,
	 * and any other value is skipped on both sides.
	 */
	private void initAccountData(boolean isRefunds) {
		otherPayment(isRefunds);//其他支付
		Cursor c = rdb.queryPayments(sOrder);
		payAmounts = new HashMap<String, Double>();
		spareField1Map = new HashMap<String, Long>();
		spareField2Map = new HashMap<String, Integer>();
		keys = new ArrayList<String>();
		int i = 0;
		// The value passed on to loadView is whether pay records exist for this order, not the
		// refund flag from initProducts.
		Boolean hasNoCardPay = false;
		while (c.moveToNext()) {
			if (hasLinkedOrder) {
				rl_order.setVisibility(View.VISIBLE);
				if (showingReturn) {
					if (800002L==c.getLong(6)) {
						addPayment(c, i);
						i ++;
					}
				} else {
					if (800001L==c.getLong(6)) {
						addPayment(c, i);
						i ++;
					}
				}
			} else {
				rl_order.setVisibility(View.GONE);
				addPayment(c, i);
				i ++;
			}
		}
		// With zero matching rows, vPayType2 keeps whatever visibility it had before.
		if (i == 1) {
			findViewById(R.id.vPayType2).setVisibility(View.GONE);
		} else if (i > 1) {
			findViewById(R.id.vPayType2).setVisibility(View.VISIBLE);
		}
		c.close();
		
		Cursor pr = rdb.queryPayRecords(sOrder);
		if (pr.getCount() != 0 ) {
			hasNoCardPay = true;
		}
		pr.close();
		// The non-card row is hidden here and shown again only by hasMeberNotMemberCardPayMethod.
		view.setVisibility(View.GONE);//隐藏非会员卡支付方式
		loadView(hasNoCardPay);	
	
	}
	
	private ArrayList<String> keys;
	/**
	 * Column 1 is the pay type, 2 the amount, 3 the time, and 4 and 5 the spare fields. Because
	 * keys gets the type in the same order as the index i, the entry at position i in keys finds
	 * its values under key+i.
	 */
	private void addPayment(Cursor c, int i) {
		keys.add(c.getString(1));
		double amount = c.getDouble(2);
		sumPayAmount += amount;
		payAmounts.put(c.getString(1) + i, amount);
		// Each row overwrites time, so the last added row supplies the time shown.
		time = c.getLong(3);
		spareField1Map.put(c.getString(1) + i, c.getLong(4));
		spareField2Map.put(c.getString(1) + i, c.getInt(5));
	}
	
	/**
	 * 关联信息
	 */
	private void loadView(boolean isRefunds) {
		addDiscountAmount();// 优惠金额:有则显示，无则隐藏
		settingTime();
		// A member card payment ("10006") takes priority over the pay record flag when choosing
		// the layout.
		showView(isRefunds,keys.contains("10006"));//会员卡支付
	}
	

	
	private void settingTime () {
		// When no payment row was added, time keeps its previous value, which is 0 on first load
		// and so formats as the epoch.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		((TextView) findViewById(R.id.tvTime)).setText(sdf.format(new Date(time)));
	}
	
	private void addDiscountAmount() {
		String strDiscountAmount=total[1];
		double discountAmount;
		discountAmount = Double.parseDouble(strDiscountAmount);
		View v = findViewById(R.id.discount_l);
		// total[1] must parse as a number. Values within one millionth of zero count as no
		// discount and hide the row.
		if (discountAmount > -1e-06 && discountAmount < 1e-06) {
			v.setVisibility(View.GONE);
		} else {
			v.setVisibility(View.VISIBLE);
			((TextView) v.findViewById(R.id.discountAmount)).setText(MoneyFormat.format(discountAmount,cash_symbol));
		}
	}

	/**
	 * Clears the extra rows first, so a refresh does not stack duplicates.
	 */
	private void showView(boolean isRefunds,boolean HasMember) {
		int i = 0 ;
		ll_add_view.removeAllViews();
		if (HasMember) {
			((TextView) findViewById(R.id.tvLable1)).setText(R.string.pos_member_card);
			showMember(payAmounts,spareField1Map,spareField2Map,keys);
		}else {
			if (isRefunds) {
				hasMeberNotMemberCardPayMethod(payAmounts,spareField1Map,spareField2Map,keys);
			} else {
				// i matches the index addPayment used, so key+i finds this entry. The first two
				// payments fill the fixed slots, and each further one gets an inflated row.
				for (String key : keys) {
					if (i == 0 ) {
						((TextView) findViewById(R.id.tvLable1)).setText(PayMethodLabel.getLabel(this,key,
								String.valueOf(spareField1Map.get(key+i)),String.valueOf(spareField2Map.get(key+i))));
						((TextView) findViewById(R.id.tvAmount1)).setText(MoneyFormat.format(payAmounts.get(key+i), cash_symbol));
					} else if (i == 1) {
						((TextView) findViewById(R.id.tvLable2)).setText(PayMethodLabel.getLabel(this,key,
								String.valueOf(spareField1Map.get(key+i)),String.valueOf(spareField2Map.get(key+i))));
						((TextView) findViewById(R.id.tvAmount2)).setText(MoneyFormat.format(payAmounts.get(key+i),cash_symbol));
					} else if (i > 1) {
						View vv = View.inflate(this, R.layout.report_return_item, null);
						
						((TextView) vv.findViewById(R.id.tvLable3)).setText(PayMethodLabel.getLabel(this,key,
								String.valueOf(spareField1Map.get(key+i) ),String.valueOf(spareField2Map.get(key+i) )));
						((TextView)vv.findViewById(R.id.tvAmount3)).setText(MoneyFormat.format(payAmounts.get(key+i), cash_symbol));
						ll_add_view.addView(vv);
					} 
					i++;
				}
			}
		}
	}
	
	/**
	 * Shows member labels with the first payment in the non-card row and the second in slot 2,
	 * then stops, so any third payment is not shown.
	 */
	private void hasMeberNotMemberCardPayMethod (HashMap<String, Double> map, HashMap<String, Long> spareField1Map,HashMap<String, Integer> spareField2Map,ArrayList<String> keys) {
		((TextView) findViewById(R.id.tvLable1)).setText(R.string.pos_member);
		
		view.setVisibility(View.VISIBLE);
		int i = 0;
		for (String key : keys) {
			if (i == 0 ) {
				((TextView) findViewById(R.id.tvTypeNoCardPay)).setText(PayMethodLabel.getLabel(this,key,
						String.valueOf(spareField1Map.get(key+i)),String.valueOf(spareField2Map.get(key+i))));
				((TextView) findViewById(R.id.tvAmountNoCardPay) ).setText(MoneyFormat.format(map.get(key+i), cash_symbol));
				i ++;
			} else if (i == 1) {
				((TextView) findViewById(R.id.tvLable2)).setText(PayMethodLabel.getLabel(this,key,
						String.valueOf(spareField1Map.get(key+i)),String.valueOf(spareField2Map.get(key+i))));
				((TextView) findViewById(R.id.tvAmount2)).setText(MoneyFormat.format(map.get(key+i), cash_symbol));
				// The loop ends after the second payment; i is not incremented in this branch
				// because the loop exits here.
				break;
			} 
		}
		
		ivloadMember = (ImageView) findViewById(R.id.ivloadMember);
		ivloadMember.setImageResource(R.drawable.has_more);// 更换图标
		View llMember = findViewById(R.id.loadMember);
		llMemberDetails = findViewById(R.id.llMemberDetails);
		llMember.setOnClickListener(this);
		
		initMemberData();
	}
	
	ArrayList<HashMap<String, String>> orderLines;
	ArrayList<HashMap<String, String>> returnLines;
	ArrayList<HashMap<String, String>> saleLines;
	
	/**
	 * Each "100045" line gets one row. An amount that cannot be parsed shows as 0.
	 */
	private void otherPayment(boolean isRefunds) {
		ViewGroup parent = (ViewGroup) findViewById(R.id.fullCut_l);
		parent.removeAllViews();
		
		if (fullCut.isEmpty()) {
			parent.setVisibility(View.GONE);
		} else {
			parent.setVisibility(View.VISIBLE);
			for (HashMap<String, String> s : fullCut) {
				
				View v  = View.inflate(this, R.layout.report_transaction_details_fullcut_item, null);
				parent.addView(v);
				((TextView) v.findViewById(R.id.fullCutLable)).setText(s.get("productName"));
				String amountText = s.get("productAmount");
				double cutAmount = 0;
				try {
					cutAmount = Double.parseDouble(amountText);
					// For a sale the stored amount is negated first, so the check below sees the
					// flipped sign.
					if (!isRefunds) {
						cutAmount = -cutAmount;
					}
				} catch (Exception e) {
					
				}
				
				// "Rounding" keeps its sign, so on a sale 0.02 shows as -0.02. Any other row on a
				// sale shows as a magnitude: 5 becomes -5 and is flipped back to 5, while -5
				// becomes 5 and stays 5.
				if (s.get("productName").equals("Rounding")) {
					((TextView) v.findViewById(R.id.fullCutAmount)).setText(MoneyFormat.format(cutAmount, cash_symbol));
				} else {
					((TextView) v.findViewById(R.id.fullCutAmount)).setText(MoneyFormat.format((!isRefunds && !(cutAmount > 0)) ? -cutAmount : cutAmount ,cash_symbol));
				}
			}
		}
	}

	/**
	 * Membership_fees is taken from the first "10006"+i key found for i below the map size. If
	 * none is found, the previous value stays.
	 */
	private void showMember(HashMap<String, Double> map, HashMap<String, Long> spareField1Map,
			HashMap<String, Integer> spareField2Map,ArrayList<String> keys) {
		ivloadMember = (ImageView) findViewById(R.id.ivloadMember);
		ivloadMember.setImageResource(R.drawable.has_more);// 更换图标
		TextView tvAmount = (TextView) findViewById(R.id.tvAmount1);
		for (int i = 0;i<map.size();i++) {
			if (map.containsKey("10006"+i)) {
				Membership_fees = map.get("10006"+i);
				break;
			}
		}
		// The fee must be set before initMemberData, which subtracts it to get the balance after.
		tvAmount.setText(MoneyFormat.format(Membership_fees, cash_symbol));
		View llMember = findViewById(R.id.loadMember);
		llMemberDetails = findViewById(R.id.llMemberDetails);
		llMember.setOnClickListener(this);
		initMemberData();
		
		// 显示第一个非会员卡的支付方式
		if (keys.size()>1) {
			// count equals the number of "10006" keys before the first other key, which is also
			// that key's index. This makes key+count the composite key addPayment stored for it.
			int count = 0;
			for (String key : keys) {
				if (key.equals("10006")) {
					
					count++;
				} else {
					TextView tv2 = (TextView) findViewById(R.id.tvLable2);
					// "10013" passes the spare fields as strings, and other types pass the raw
					// Long and Integer values to a different getLabel overload.
					if (key.equals("10013")) {
						tv2.setText(PayMethodLabel.getLabel(this,key,
								String.valueOf(spareField1Map.get(key+count)),String.valueOf(spareField2Map.get(key+count))));
					} else {
						tv2.setText(PayMethodLabel.getLabel(this,key,
								spareField1Map.get(key+count),spareField2Map.get(key+count)));
					}
					((TextView) findViewById(R.id.tvAmount2)).setText(MoneyFormat.format(map.get(key+count), cash_symbol));
					break;
				} 
			}
		}
	}

	/**
	 * Fills the member block from the first row only, and leaves it untouched when no row exists.
	 * The balance after is column 3 minus Membership_fees as it stands at the time of the call:
	 * 200 with a fee of 50 shows 150.
	 */
	private void initMemberData() {
		Cursor c = rdb.queryMember(sOrder);
		if (c.moveToFirst()) {
			((TextView) findViewById(R.id.tvMemberRank)).setText(c.getString(6));
			((TextView) findViewById(R.id.tvMobile)).setText(c.getString(0));
			((TextView) findViewById(R.id.tvCardNO)).setText(c.getString(1));
			((TextView) findViewById(R.id.tvMemberName)).setText(c.getString(2));
			((TextView) findViewById(R.id.tvAmountBefore)).setText(MoneyFormat.formatAmount(c.getDouble(3)));
			((TextView) findViewById(R.id.tvAmountAfter)).setText(MoneyFormat.formatAmount(c.getDouble(3)-Membership_fees));
			((TextView) findViewById(R.id.tvMemberPoint)).setText(PointFormat.format(c.getDouble(5)));
		}
		c.close();
	}

	@Override
	public void onClick(View v) {
		// This listener is attached only in the two member paths, which also assign
		// llMemberDetails and ivloadMember first.
		if (llMemberDetails.getVisibility()== View.GONE) {
			llMemberDetails.setVisibility(View.VISIBLE);
			ivloadMember.setImageResource(R.drawable.no_more);// 更换图标
		} else if (llMemberDetails.getVisibility() == View.VISIBLE) {
			llMemberDetails.setVisibility(View.GONE);
			ivloadMember.setImageResource(R.drawable.has_more);// 更换图标
		}
		
	}
	
	/**
	 * 返回按钮
	 */
	public void back(View v) {
		// On the return side, going back returns to the sales side instead of closing the screen.
		// Only when the sales side is shown does it finish.
		if (showingReturn) {
			showingReturn = !showingReturn;
			initData();
			associated.setText(getString(R.string.tv_associated_returns));
			ll_details.startAnimation(mEnter);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		if (showingReturn) {
			showingReturn = !showingReturn;
			initData();
			associated.setText(getString(R.string.tv_associated_returns));
			ll_details.startAnimation(mEnter);
		} else {
			finish();
		}
		// Returns false after handling back itself, while any other key goes to the default
		// handling.
		return false;
	}
	
}

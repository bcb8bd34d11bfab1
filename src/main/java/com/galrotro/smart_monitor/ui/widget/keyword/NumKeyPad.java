/*
 * Six-digit PIN keypad view that inflates a button layout into itself, collects pressed digits in
 * one StringBuffer and reports every change to a single NumKeyPadClickListener. Each constructor
 * calls getView, which wires all twelve buttons to onClick. onClick sends digit presses to
 * InputNumber and the other two buttons to the clear and delete-last helpers. The listener
 * receives the live buffer, not a copy, so later presses change what it was handed. A listener
 * must be set before the first press that changes the buffer, because the helpers call it without
 * checking.
 */
package com.galrotro.smart_monitor.ui.widget.keyword;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galrotro.smart_monitor.R;

/**
 * 自定义数字键盘
 *
 */
public class NumKeyPad extends LinearLayout implements View.OnClickListener {
	
	private View mView = null;
	private Context mContext = null;
	private Button btn_num_one;//1
	private Button btn_num_two;//2
	private Button btn_num_three;//3
	private Button btn_num_fore;//4
	private Button btn_num_five;//5
	private Button btn_num_six;//6
	private Button btn_num_seven;//7
	private Button btn_num_eight;//8
	private Button btn_num_nine;//9
	private Button btn_num_zero;//0
	private Button btn_del;//del
	private Button btn_ok;//ok
	/**
	 * 数字监听
	 */
	private NumKeyPadClickListener numKeyPadClickListener = null;
	/**
	 * 最大密码长度
	 */
	private int maxLength = 6;//禁止修改
	/**
	 * Shared buffer of entered digits; its length stays between 0 and maxLength.
	 */
	private StringBuffer sb_PwdNum = null;//监听到的密码
	
	/**
	 * Every constructor ends in getView, so the keypad is built the same way from XML or from
	 * code.
	 */
	public NumKeyPad(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		getView(context);
	}
	
	public NumKeyPad(Context context, AttributeSet attrs) {
		super(context, attrs);
		getView(context);
	}

	public NumKeyPad(Context context) {
	    super(context); 
	    getView(context);
	}  
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.keypad_btn_one:
			InputNumber(1);
			break;
		case R.id.keypad_btn_two:
			InputNumber(2);
			break;
		case R.id.keypad_btn_three:
			InputNumber(3);
			break;
		case R.id.keypad_btn_fore:
			InputNumber(4);
			break;
		case R.id.keypad_btn_five:
			InputNumber(5);
			break;
		case R.id.keypad_btn_six:
			InputNumber(6);
			break;
		case R.id.keypad_btn_seven:
			InputNumber(7);
			break;
		case R.id.keypad_btn_eight:
			InputNumber(8);
			break;
		case R.id.keypad_btn_nine:
			InputNumber(9);
			break;
		case R.id.keypad_btn_zero:
			InputNumber(0);
			break;
		case R.id.keypad_btn_del:
			ClearNumber();
			break;
		case R.id.keypad_btn_ok:
			DelNumber();
			break;
		}
	}
	//=================功能函数===========================
	
	/**
	 * 输入数字
	 * @param num
	 */
	private void InputNumber(int num) {
		// Caps input at maxLength: with "123456" held, a seventh digit returns here and no
		// callback fires.
		if(sb_PwdNum.length() >= maxLength){
			return;
		}
		// append(int) adds the decimal digit as text, e.g. 0 becomes the character '0'.
		sb_PwdNum.append(num);
		numKeyPadClickListener.InputPwd(mView, sb_PwdNum);
	}
	/**
	 * 删除所有数字
	 */
	private void ClearNumber() {
		// An empty buffer means no callback, so listeners only hear about real changes.
		if(sb_PwdNum.length() <= 0){
			return;
		}
		sb_PwdNum.delete(0, sb_PwdNum.length());
		numKeyPadClickListener.ClearPwd(mView, sb_PwdNum);
	}
	/**
	 * 删除最后一个数字
	 */
	private void DelNumber() {
		if(sb_PwdNum.length() <= 0){
			return;
		}
		// Removes only the last digit, e.g. "1234" becomes "123".
		sb_PwdNum.deleteCharAt(sb_PwdNum.length() - 1);
		numKeyPadClickListener.DeletePwd(mView, sb_PwdNum);
	}
	//=============接口方法==========================
	/**
	 * 自定义键盘监听器
	 *
	 */
	public interface NumKeyPadClickListener{
		public void DeletePwd(View v,StringBuffer sb_PwdNum);
		public void ClearPwd(View v,StringBuffer sb_PwdNum);
		public void InputPwd(View v,StringBuffer sb_PwdNum);
	}
	//=============Getter&Setter===========================
	public void setNumKeyPadClickListener(NumKeyPadClickListener numKeyPadClickListener) {
		this.numKeyPadClickListener = numKeyPadClickListener;
	}
	
	/**
	 * Public reset that empties the buffer through ClearNumber, firing ClearPwd only if it held
	 * digits.
	 */
	public void formatNumber(){
		ClearNumber();
	}
	
	private void getView(Context context){
		mContext = context;
		sb_PwdNum = new StringBuffer();
		//加载XML布局文件 
		mView = LayoutInflater.from(context).inflate(R.layout.view_kaypad, null);
		// Inflating with a null parent drops the root layout's own params, so fill-parent params
		// are set before adding it to this LinearLayout.
		ViewGroup.LayoutParams pl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mView.setLayoutParams(pl);
		addView(mView);
		//初始化
		btn_num_one=mView.findViewById(R.id.keypad_btn_one);
		btn_num_two=mView.findViewById(R.id.keypad_btn_two);
		btn_num_three=mView.findViewById(R.id.keypad_btn_three);
		btn_num_fore=mView.findViewById(R.id.keypad_btn_fore);
		btn_num_five=mView.findViewById(R.id.keypad_btn_five);
		btn_num_six=mView.findViewById(R.id.keypad_btn_six);
		btn_num_seven=mView.findViewById(R.id.keypad_btn_seven);
		btn_num_eight=mView.findViewById(R.id.keypad_btn_eight);
		btn_num_nine=mView.findViewById(R.id.keypad_btn_nine);
		btn_num_zero=mView.findViewById(R.id.keypad_btn_zero);
		btn_del=mView.findViewById(R.id.keypad_btn_del);
		btn_ok=mView.findViewById(R.id.keypad_btn_ok);
		// All buttons share this view as their click handler; onClick tells them apart by id.
		btn_num_one.setOnClickListener(this);
		btn_num_two.setOnClickListener(this);
		btn_num_three.setOnClickListener(this);
		btn_num_fore.setOnClickListener(this);
		btn_num_five.setOnClickListener(this);
		btn_num_six.setOnClickListener(this);
		btn_num_seven.setOnClickListener(this);
		btn_num_eight.setOnClickListener(this);
		btn_num_nine.setOnClickListener(this);
		btn_num_zero.setOnClickListener(this);
		btn_del.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
	}
}

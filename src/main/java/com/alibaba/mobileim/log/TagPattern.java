/*
 * Turns a level and tag, or a given expression, into a regex and tests log text with find, so a
 * match can occur anywhere in the text.
 */
package com.alibaba.mobileim.log;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagPattern {
	public static final String tagSeparator="@";
	/*
	 * 正则表达式匹配，eg：[0-9]{1}@.*
	 */
	public String tag;
	public int level;
	public String customPattern;
	
	public Pattern pattern;
	
	public TagPattern(int level,String tag){
		this.level=level;
		this.tag=tag;
	}
	
	public TagPattern(String pattern){
		this.customPattern=pattern;
	}
	
	private String getTagPattern(){
		if(!TextUtils.isEmpty(customPattern)){
			return customPattern;
		}
		StringBuffer pattern = new StringBuffer();
		// Level 3 with tag "Chat" gives "3@Chat"; level 0 gives "[0-9]{1}@Chat". The tag is
		// appended raw, so regex characters in it keep their meaning.
		if(level>0){
			pattern.append(level);
			pattern.append(tagSeparator);
		}else{
			pattern.append("[0-9]{1}");
			pattern.append(tagSeparator);
		}
		if(!TextUtils.isEmpty(tag)){
			pattern.append(tag);
		}
		return pattern.toString();
	}
	
	public boolean isMatch(String message){
		// Compiled once on first use; later changes to customPattern have no effect.
		if(pattern==null){
			pattern = Pattern.compile(getTagPattern());
		}
		Matcher matcher = pattern.matcher(message);
		return matcher.find();
	}

	public void setCustomPattern(String customPattern) {
		this.customPattern = customPattern;
	}
	
}

/*
 * Turns a TagTemplate into one TSPL print job encoded as GB18030 bytes. buildCommands applies the
 * template's size first, then writes the start command, paper setup, global density, direction,
 * each accepted label element and finally PRINT with the copy count. Left-aligned multiline text
 * is wrapped with findCutIndex. Size and margins stay in the instance between calls.
 */
package label;

import android.text.TextUtils;

import com.ixsalia.entity.LabelElement;
import com.ixsalia.entity.TagTemplate;
import com.ixsalia.entity.TemplateCheckItem;

import java.io.UnsupportedEncodingException;
import java.util.List;

import tspl.TsplCommands;

/**
 * Tspl是一种热敏标签打印机的打印指令。
 * 
 * 打印流程：
 * {@linkplain #buildCommands(TagTemplate)}
 */
public class TsplLabelBuilder {

	/**
	 * Decides per TemplateCheckItem; a rejected item drops all of its label elements from the
	 * output.
	 */
	public interface ItemFilter {
		/**
		 * 是否打印这个模板标签项的字项上。
		 * @param items
		 * @return true表示打印，false表示不打印
		 */
		boolean accept(TemplateCheckItem items);
	}
	
	
	/**
	 * 标签宽度，单位是mm
	 */
	private int labelWidth = 40;
	/**
	 * 标签高度，单位是mm
	 */
	private int labelHeight = 30;

	/**
	 * Sent once per job through globalDensity.
	 */
	public int density = 1;
	/**
	 * Copy count passed to PRINT.
	 */
	public int copies = 1;

	/**
	 * 打印速度
	 */
	private int printSpeed = 1;
	/**
	 * 左边距
	 */
	private int marginLeft = 10;
	/**
	 * 右边距
	 */
	private int marginRight = 10;
	/**
	 * 上边距
	 */
	private int marginTop = 10;
	/**
	 * 下边距
	 */
	private int marginBottom = 10;
	
	private int textInset = 5; // 居中时的一些修正值

	private ItemFilter filter;
	
	private static String charset = "GB18030";
	
	public TsplLabelBuilder(ItemFilter filter) {
		this.filter = filter;
	}

	/**
	 * 将一段文字使按字符长度中轴切割。
	 * 
	 * 如: 这是第一段文字，这是第二段
	 * 
	 * 输出:
	 * <ul>
	 * <li>findCutIndex(text, 6) will be 3.0
	 * <li>findCutIndex(text, 5) will be 2.5
	 * <li>findCutIndex(text, 12) will be 6.0
	 * </ul>
	 * 
	 * @param text
	 * @param length
	 */
	private static double findCutIndex(String text, int length) {
		if(text == null){
			return 0d;
		}
		
		if(length == 0){
			return 0d;
		}
		
		int currentLength = 0;
		
		for (int i = 0; i < text.length(); i++) {
			
			// A char whose hex form has four digits (0x1000 and up, such as CJK) counts as two
			// columns, anything else as one; the middle dot is forced to two.
			String hex = Integer.toHexString(text.charAt(i));
			int hexLength = hex.length();
			
			// 修正某些中文符号被编码为两个字节问题。
			char chineseCommaChar = text.charAt(i);
			if(chineseCommaChar == '\u00b7'){
				hexLength = 4;
			}
			
			currentLength += (hexLength == 4 ? 2 : 1);
			
			// Exact fit cuts after i; overshoot returns i + 0.5, which the caller truncates to i
			// so the straddling char starts the next line. E.g. "这是ab" with length 3 reaches 2,
			// then 4 > 3, giving 1.5.
			if(currentLength == length) {
				return i + 1;
			}else if(currentLength > length){
				return i + 0.5;
			}
			
		}

		return text.length();
	}

	
	private int printBarcode(final LabelElement elem, final ByteBuilder commands) {
		if(!TextUtils.isEmpty(elem.content)){
			final String tspl = TsplCommands.barcode(elem.x, elem.y, elem.type, elem.barcodeHeight, 
					elem.readable ? 1 : 0, elem.rotation, elem.narrow, elem.wide, elem.content);
			if(commands != null){
				commands.append(TextEncoding.encode(tspl, charset));
			}
		}

		// Returns labelHeight whatever is printed; empty content emits nothing.
		return labelHeight;
	}

	/**
	 * 打印一些文字，这个的文字可能是一行，也可能是多行
	 * 
	 * @param elem
	 * @param commands
	 */
	private int printText(LabelElement elem, ByteBuilder commands) {
		String text = String.format(elem.format, elem.content);
		int x = elem.x, y = elem.y;
		final int length = TextEncoding.byteLength(text);
		
		// 默认是24
		int width = 24;
		
		// Width per full-width char is 24, scaled by the horizontal multiplier xM; half of it is
		// used per byte below.
		if(elem.xM != 1){
			width *= elem.xM;
		}
		
		x = Math.max(marginLeft, x); // 修正左边距
		
		if(elem.align == 0) { // 居左
			// With labelWidth 40, x 10 and marginRight 10 this gives (320 - 10 - 10) / 24 = 12
			// chars, doubled to 24 bytes per line.
			int lineWidth = (labelWidth * 8 - x - marginRight) / width;
			lineWidth *= 2; // 这里是一个字节的打印长度
			
			
			if(elem.multiline){
				
				// Number of lines needed, e.g. 50 bytes at 24 per line gives 3.
				int cols = (int)Math.ceil((double)length / (double)lineWidth);
				
				int rows = 30;
				
				for(int i = 0; i < cols; i++){
					// maxLine为0表示不限制行数
					if(elem.maxLine != 0){
						if(i > elem.maxLine - 1) break;
					}
					
					int cut = (int) findCutIndex(text, lineWidth);
					
					int len = text.length();
					if(cut > len){
						cut = len;
					}
					String ss = text.substring(0, cut);
					text = text.substring(cut, text.length());
					final String temp = TsplCommands.text(x, y, elem.font, elem.rotation, 
							elem.xM, elem.yM, ss);
					if(commands != null){
						commands.append(TextEncoding.encode(temp, charset));
					}
					
					
					// Line step is 30 for yM 1, else 2 + 24 * yM, e.g. 50 for yM 2.
					y += elem.yM == 1 ? 30 : 2 + (24 * elem.yM);
					
					rows += 30;
					
				}
				// Returns 30 plus 30 per emitted line.
				return rows;
			}else{
				final String temp = TsplCommands.text(x, y, elem.font, elem.rotation, 
						elem.xM, elem.yM, text);
				if(commands != null){
					commands.append(TextEncoding.encode(temp, charset));
				}
			}			
		}else if(elem.align == 1) {
			// Center
			// horizontally
			int lineWidth = labelWidth * 8;
			// Estimated text width is length * width / 2; e.g. labelWidth 40, margins 10 and 10
			// bytes: 10 + (320 - 10 - 10 - 120) / 2 - 5 = 95.
			x = marginLeft + (lineWidth - marginLeft - marginRight - ((length * width) / 2)) / 2 - textInset;
			
			
			final String temp = TsplCommands.text(x, y, elem.font, elem.rotation, 
					elem.xM, elem.yM, text);
			if(commands != null){
				commands.append(TextEncoding.encode(temp, charset));
			}
		}else if(elem.align == 2){
			
			// Right edge sits 10 inside marginRight; with the same numbers x = 320 - 10 - 10 - 120
			// = 180.
			x = labelWidth * 8 - marginRight - 10 - ((length * width) / 2);
			
			final String temp = TsplCommands.text(x, y, elem.font, elem.rotation, 
					elem.xM, elem.yM, text);
			if(commands != null){
				commands.append(TextEncoding.encode(temp, charset));
			}
		}

		return 30;
	}

	private void printItems(TagTemplate template, ByteBuilder commands) {
	
		List<TemplateCheckItem> itemsList = template.getTotalTagTemplateItemCheckEntity();
		
		for(TemplateCheckItem cItem : itemsList){
			boolean accept = filter.accept(cItem);
			for(LabelElement elem : cItem.labelList){
				String type = elem.itemsType;
				
				if(accept){
					
					// Elements switched off or meant only for preview are not sent.
					if(!elem.isPrint) continue;
					
					// 这个是用于预览的
					if(elem.onlyPreview) continue;
				}else{
					continue;
				}
				
				if(commands != null){
					// A density other than 8 is set just for this element and reset to 8 after it;
					// with commands null both are skipped.
					if(elem.density != 8){
						String d = TsplCommands.density(elem.density);
						commands.append(TextEncoding.encode(d, charset));
					}
				}
				
				if("TEXT".equals(type)) {
					printText(elem, commands);
				} else if("BARCODE".equals(type)) {
					printBarcode(elem, commands);
				}
				
				if(commands != null){
					if(elem.density != 8) {
						String d = TsplCommands.density(8);
						commands.append(TextEncoding.encode(d, charset));
					}
				}
			}
		}
		
	}
	
	
	private void applyLabelSize(TagTemplate template){
		// A zero size keeps the value from the previous call or the 40 by 30 defaults.
		if(template.sizeWidth != 0){
			labelWidth = template.sizeWidth;
		}
		if(template.sizeHigh != 0){
			labelHeight = template.sizeHigh;
		}
		
		// Labels wider than 40 get side margins of 16, others 10; printText's layout reads them.
		if(labelWidth > 40){
			marginLeft = marginRight = 16;
		}else{
			marginLeft = marginRight = 10;
		}
	}


	private void printPaperSetup(TagTemplate template, ByteBuilder commands) {
		// paperType 0 and 1 differ only in their GAP values; 2 uses a 3 mm black line and shortens
		// the height by 3; any other value writes no SIZE.
		switch (template.paperType) {
		case 0: {
			String temp = TsplCommands.size(labelWidth, labelHeight);

			commands.append(TextEncoding.encode(temp, charset));

			String temp2 = TsplCommands.gap(2, 0);
			commands.append(TextEncoding.encode(temp2, charset));
		}
			break;
		case 1: {
			String temp = TsplCommands.size(labelWidth, labelHeight);

			commands.append(TextEncoding.encode(temp, charset));

			String temp2 = TsplCommands.gap(0, 0);

			commands.append(TextEncoding.encode(temp2, charset));
		}
			break;
		case 2: {
			String temp = TsplCommands.size(this.labelWidth, this.labelHeight - 3);
			
			commands.append(TextEncoding.encode(temp, charset));

			String temp2 = "BLINE 3 mm,0 mm\r\n";

			commands.append(TextEncoding.encode(temp2, charset));
		}
			break;
		default:
			break;
		}
	}
	
	public byte[] buildCommands(TagTemplate template){
		// Must run first: paper setup and text layout read the resulting size and margins.
		applyLabelSize(template);
		
		ByteBuilder commands = new ByteBuilder(1024 * 4);
		
		try {

			byte[] begin = TsplCommands.begin().getBytes(charset);

			commands.append(begin);

			// SIZE
			printPaperSetup(template, commands);

			// DENSITY
			String temp = TsplCommands.globalDensity(this.density);

			commands.append(TextEncoding.encode(temp, charset));

			// DIRECTION
			temp = TsplCommands.direction();

			commands.append(TextEncoding.encode(temp, charset));
			
			printItems(template, commands);
			
			// PRINT
			String end = TsplCommands.print(1, this.copies);

			commands.append(TextEncoding.encode(end, charset));

		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the bytes appended before it are still returned.
			e.printStackTrace();
		}
		
		return commands.toByteArray();
	}
	
}

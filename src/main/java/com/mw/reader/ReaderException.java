/*
 * Carries a fixed message string for reader and card failures. Callers pick one of the
 * package-access constants, sometimes joining the STR_PARAM prefix with a detail constant, and
 * getMessage and toString both return that string alone.
 */
package com.mw.reader;

/**
 * 读卡器异常类
 *
 */
public class ReaderException extends Exception
{
	/**
	 * The initial value is replaced in both constructors, so it is never what getMessage returns.
	 */
	private String	m_Message	= "操作成功";

	public ReaderException()
	{
		// The no-argument form takes STR_DEVICE as its message.
		m_Message = STR_DEVICE;
	}

	public ReaderException(String msg)
	{
		m_Message = msg;
	}

	/**
	 * Returns only the stored text; the Exception superclass message stays unset because neither
	 * constructor passes it up.
	 */
	@Override
	public String getMessage()
	{
		return m_Message;
	}

	/**
	 * Omits the class name, so printing the exception shows just the message.
	 */
	@Override
	public String toString()
	{
		return m_Message;
	}

	/**
	 * These constants have package access, so only code in com.mw.reader can refer to them.
	 */
	final static String	STR_DEVICE					= "操作成功";
	final static String	STR_NOTOPEN					= "设备未打开";
	final static String	STR_COMM					= "通讯失败";
	final static String	STR_OPEN_FAILED				= "打开读卡器失败";

	final static String	STR_PARAM					= "参数错误:";
	final static String	STR_PARAM_NULL				= "无数据";
	final static String	STR_PARAM_KEY_NULL			= "密钥为空";
	final static String	STR_PARAM_KEY_SIZE			= "密钥长度错我，请输入6字节的密钥";
	final static String	STR_PARAM_BLOCK_OVERFLOW	= "块号不合法，S50卡最大为63，S70卡最大为255";
	final static String	STR_PARAM_BLOCK_LENGTH		= "块长度不合法，Mifare卡块长度为16字节大小";
	final static String	STR_PARAM_SECTOR_OVERFLOW	= "扇区号不合法，S50卡最大为15，S70卡最大为39";
	final static String	STR_PARAM_NOSUPPORT			= "输入的数据不是16进制字符串，请确保在\"0123456789ABCDEF\"范围内";
	final static String	STR_PARAM_TOOLONG			= "数据太长";

	final static String	STR_MIFARE_OPEN				= "打开卡片失败";
	final static String	STR_MIFARE_HALT				= "关闭失败";
	final static String	STR_MIFARE_RESET			= "射频复位失败";
	final static String	STR_MIFARE_AUTH				= "认证密码失败";
	final static String	STR_MIFARE_READ				= "读数据失败";
	final static String	STR_MIFARE_WRITE			= "写数据失败";
	final static String	STR_MIFARE_INITVALUE		= "初始化值失败";
	final static String	STR_MIFARE_INCREMENT		= "增值失败";
	final static String	STR_MIFARE_DECREMENT		= "减值失败";
	final static String	STR_MIFARE_RESTORE			= "寄存值失败";
	final static String	STR_MIFARE_TRANSFER			= "转存值失败";

	final static String	STR_CPU_POWERDOWN			= "智能卡下电失败";
	final static String	STR_CPU_RESET				= "智能卡复位失败";

	public static void main(String[] args)
	{
	}
}

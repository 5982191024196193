/*
 * Drives Mifare card operations through a ReaderLink by building one command frame per call,
 * sending it with transceive and checking a two-byte status in the reply. Each card command first
 * requires an open device. It then assembles a frame whose length field at index 2 counts the
 * payload starting at index 3, and stores a checksum of that payload just before the trailing
 * 0x03. It throws a ReaderException with an operation-specific message on a null reply or nonzero
 * status. No card state is kept between calls, so running open, then authenticate, then read,
 * write or value commands in that order is left to the caller.
 */
package com.mw.reader;

/**
 * Mifare卡类
 */
public class MifareCard
{
	/*** 卡操作模式 */
	public enum OpenMode { STD, ALL };

	/*** 密码类型 */
	public enum KeyType { KEY_A, KEY_B }

	/**
	 * Shared by every command; each method tests it for null and isOpen before sending, so a null
	 * device passes the constructor and only fails when a command is called.
	 */
	private ReaderLink	device;

	/**
	 * Block length in bytes that writeBlock requires and initValue fills.
	 */
	private static int	BLOCK_SIZE		= 16;
	/**
	 * Upper block bound checked by each block-taking method; only values above it are rejected,
	 * and the block is sent as its low byte.
	 */
	private static int	MAX_BLOCK		= 255;
	private static int	MAX_SECTOR		= 39;
	/**
	 * Required key length for authenticate.
	 */
	private static int	KEY_LENGTH		= 6;


	/**
	 * 构造函数, 需要提供一个设备以供与卡通讯传递数据
	 * @param device 设备接口类
	 */
	public MifareCard(ReaderLink device)
	{
		this.device = device;
	}

	/**
	 * 关闭卡片（Halt）
	 * @throws ReaderException 操作异常
	 */
	public void halt() throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 通讯缓冲区
		byte[] buff = { 0x02, 0x00, 0x03, (byte)0xC1, 0x45, 0x00, 0x00, 0x03 };
		// The frame is 0x02, two length bytes (here 3), the three payload bytes from index 3, a
		// checksum slot at index 6 and a trailing 0x03; temp copies exactly the payload, so the
		// checksum covers indices 3 through 5.
		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[6] = ProtocolUtil.checksum(temp);

		// Waits up to the device's own timeout; a null reply is treated as a communication
		// failure.
		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		// Reply bytes 3 and 4 form a big-endian status where zero means success; any other value
		// raises the halt failure.
		int code = result[3] * 256 + result[4];

		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_HALT);
		}
	}

	/**
	 * 射频复位
	 * @throws ReaderException 操作异常
	 */
	public void resetRf() throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 通讯缓冲区
		byte[] buff = { 0x02, 0x00, 0x03, (byte)0xC1, 0x4E, 0x00, 0x00, 0x03 };
		// Same three-byte payload layout as halt, differing only in the second command byte.
		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[6] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];

		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_RESET);
		}
	}

	/**
	 * 打开Mifare卡
	 * @param mode 打开模式
	 * @return 卡片返回数据的16进制字符串
	 * @throws ReaderException 操作异常
	 */
	public String open(OpenMode mode) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 通讯缓冲区
		byte[] buff = { 0x02, 0x00, 0x04, (byte)0xC1, 0x40, 0x00, (byte) mode.ordinal(), 0x00, 0x03 };
		// Payload is four bytes from index 3 with the mode ordinal at index 6 (STD sends 0, ALL
		// sends 1), so the checksum lands at index 7 ahead of the trailing 0x03.
		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[7] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];

		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_OPEN);
		}

		// The reply length field counts from index 3 and includes the two status bytes and the
		// byte at index 5, hence the minus 3; card data starts at index 6. For example a length of
		// 0x0007 yields 4 data bytes, result[6] to result[9].
		temp = new byte[result[1] * 256 + result[2] - 3];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = result[i + 6];
		}

		// The caller receives those data bytes as hex text rather than raw bytes.
		return ProtocolUtil.bytesToHex(temp);
	}

	/**
	 * Mifare卡认证,对当前已打开的卡认证密码(在使用读写函数前先使用认证)
	 * @param type 密码类型, KEY_A密码A校验模式, KEY_B密码B校验模式
	 * @param block 认证的块号
	 * @param key 密码数组
	 * @throws ReaderException 操作异常
	 */
	public void authenticate(KeyType type, int block, byte[] key) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 判断参数合法性
		if (block > MAX_BLOCK) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_OVERFLOW);
		}
		if (key == null) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_KEY_NULL);
		}
		// Checked after the null test so length is only read on a non-null key; any key other than
		// 6 bytes is rejected before anything is sent.
		if (key.length != KEY_LENGTH) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_KEY_SIZE);
		}

		// 通讯缓冲区
		byte[] buff = new byte[2 + 6 + 2 + key.length];
		buff[0] = 0x02;
		buff[1] = 0x00;
		// Payload length is the three command bytes, the type and block bytes and the key: with a
		// 6-byte key this is 11, covering indices 3 to 13, which puts the checksum at 14 and 0x03
		// at 15 in the 16-byte frame.
		buff[2] = (byte)(2 + 3 + key.length);
		buff[3] = (byte)0xC1;
		buff[4] = 0x5F;
		buff[5] = 0x00;
		// KEY_A is sent as 0 and KEY_B as 1, taken from the enum order, so reordering KeyType
		// changes the frame.
		buff[6] = (byte) type.ordinal();
		buff[7] = (byte) block;
		for (int i = 0; i < key.length; i++) {
			buff[i + 8] = key[i];
		}
		// The checksum slot is zeroed first and overwritten once the payload has been copied into
		// temp.
		buff[key.length + 8] = 0x00;
		buff[key.length + 9] = 0x03;

		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[key.length + 8] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];

		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_AUTH);
		}
	}

	/**
	 * Mifare卡认证,对当前已打开的卡认证密码(在使用读写函数前先使用认证)
	 * @param type 密码类型, KEY_A密码A校验模式, KEY_B密码B校验模式
	 * @param block 认证的块号
	 * @param hexKey 密码数组, 以16进制字符串表示
	 * @throws ReaderException 操作异常
	 */
	public void authenticate(KeyType type, int block, String hexKey) throws ReaderException
	{
		// Null is rejected here with the key-null message before conversion; the converted array
		// then goes through the byte[] overload's device, block and length checks.
		if (hexKey == null) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_KEY_NULL);
		}

		authenticate(type, block, ProtocolUtil.hexToBytes(hexKey));
	}

	/**
	 * Mifare读块数据
	 * @param block 读取的块号
	 * @return 返回读取的数据
	 * @throws ReaderException 操作异常
	 */
	public byte[] readBlock(int block) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 判断参数合法性
		if (block > MAX_BLOCK) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_OVERFLOW);
		}

		// 通讯缓冲区
		byte[] buff = new byte[9];
		buff[0] = 0x02;
		buff[1] = 0x00;
		// Payload is four bytes, the command bytes plus the block, placing the checksum at index
		// 7.
		buff[2] = 0x04;
		buff[3] = (byte)0xC1;
		buff[4] = 0x46;
		buff[5] = 0x00;
		buff[6] = (byte) block;
		buff[7] = 0x00;
		buff[8] = 0x03;

		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[7] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];

		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_READ);
		}

		// Same reply layout as open: data length is the reply length field minus the status bytes
		// and the byte at index 5, copied from index 6 and returned raw.
		temp = new byte[result[1] * 256 + result[2] - 3];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = result[i + 6];
		}

		return temp;
	}

	/**
	 * Mifare写块数据
	 * @param block 写块的块号
	 * @param data 要写的数据
	 * @throws ReaderException 操作异常
	 */
	public void writeBlock(int block, byte[] data) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 判断参数合法性
		if (block > MAX_BLOCK) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_OVERFLOW);
		}
		if (data == null) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_NULL);
		}
		// Only full 16-byte blocks are accepted; shorter data is rejected, not padded.
		if (data.length != BLOCK_SIZE) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_LENGTH);
		}

		// 通讯缓冲区
		byte[] buff = new byte[2 + 6 + data.length + 1];
		buff[0] = 0x02;
		buff[1] = 0x00;
		// With 16 data bytes the payload length is 20 (indices 3 to 22), so the 25-byte frame has
		// its checksum at 23 and 0x03 at 24.
		buff[2] = (byte)(1 + 3 + data.length);
		buff[3] = (byte)0xC1;
		buff[4] = 0x47;
		buff[5] = 0x00;
		buff[6] = (byte) block;
		for (int i = 0; i < data.length; i++) {
			buff[i + 7] = data[i];
		}
		buff[data.length + 7] = 0x00;
		buff[data.length + 8] = 0x03;

		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[data.length + 7] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];

		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_WRITE);
		}
	}

	/**
	 * Mifare设置块的钱包初始值
	 * @param block 初始化块的块号
	 * @param value 传输到卡的初始值
	 * @throws ReaderException 操作异常
	 */
	public void initValue(int block, int value) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 判断参数合法性
		if (block > MAX_BLOCK) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_OVERFLOW);
		}

		// 值块格式: 值, 值取反, 值, 地址, 地址取反, 地址, 地址取反
		byte[] bytes = ProtocolUtil.intToBytes(value);
		// Builds the 16-byte value-block image locally and hands it to writeBlock, so card-side
		// failures report the write message rather than an init-value one.
		byte[] temp = new byte[BLOCK_SIZE];
		for (int i = 0; i < 4; i++) {
			// The four value bytes are copied in whatever order intToBytes returns them.
			temp[i] = bytes[i];
		}
		// Bytes 4 to 7 are the bitwise complement of bytes 0 to 3, e.g. 0x01 becomes 0xFE.
		temp[4] = (byte)~temp[0];
		temp[5] = (byte)~temp[1];
		temp[6] = (byte)~temp[2];
		temp[7] = (byte)~temp[3];
		temp[8] = temp[0];
		temp[9] = temp[1];
		temp[10] = temp[2];
		temp[11] = temp[3];
		// The address is the block's low byte; for block 5, bytes 12 to 15 become 0x05, 0xFA,
		// 0x05, 0xFA.
		temp[12] = (byte) block;
		temp[13] = (byte)~temp[12];
		temp[14] = temp[12];
		temp[15] = temp[13];

		writeBlock(block, temp);
	}

	/**
	 * Mifare增值
	 * @param block 增值的块号
	 * @param value 增值的值
	 * @throws ReaderException 操作异常
	 */
	public void increment(int block, int value) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 判断参数合法性
		if (block > MAX_BLOCK) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_OVERFLOW);
		}

		// 通讯缓冲区
		byte[] bytes = ProtocolUtil.intToBytes(value);
		byte[] buff = new byte[13];
		buff[0] = 0x02;
		buff[1] = 0x00;
		// Payload length 8: three command bytes, the block and four value bytes, so the checksum
		// sits at index 11 in the 13-byte frame.
		buff[2] = 0x08;
		buff[3] = (byte)0xC1;
		buff[4] = 0x48;
		buff[5] = 0x00;
		buff[6] = (byte) block;
		for (int i = 0; i < 4; i++) {
			buff[i + 7] = bytes[i];
		}
		buff[11] = 0x00;
		buff[12] = 0x03;

		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[11] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];
		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_INCREMENT);
		}
	}

	/**
	 * Mifare减值
	 * @param block 减值的块号
	 * @param value 减值的值
	 * @throws ReaderException 操作异常
	 */
	public void decrement(int block, int value) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 判断参数合法性
		if (block > MAX_BLOCK) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_OVERFLOW);
		}

		// 通讯缓冲区
		byte[] bytes = ProtocolUtil.intToBytes(value);
		byte[] buff = new byte[13];
		buff[0] = 0x02;
		buff[1] = 0x00;
		buff[2] = 0x08;
		buff[3] = (byte)0xC1;
		// Identical frame to increment except for this command byte.
		buff[4] = 0x49;
		buff[5] = 0x00;
		buff[6] = (byte) block;
		for (int i = 0; i < 4; i++) {
			buff[i + 7] = bytes[i];
		}
		buff[11] = 0x00;
		buff[12] = 0x03;

		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[11] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];
		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_DECREMENT);
		}
	}

	/**
	 * Mifare寄存值
	 * @param block 寄存值块号
	 * @throws ReaderException 操作异常
	 */
	public void restore(int block) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 判断参数合法性
		if (block > MAX_BLOCK) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_OVERFLOW);
		}

		// 通讯缓冲区
		byte[] buff = { 0x02, 0x00, 0x04, (byte)0xC1, 0x4A, 0x00, (byte) block, 0x00, 0x03 };
		// Same four-byte payload shape as readBlock, but no data is read back from the reply.
		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[7] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];
		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_RESTORE);
		}
	}

	/**
	 * Mifare转存值到块
	 * @param block 转存块的块号
	 * @throws ReaderException 操作异常
	 */
	public void transfer(int block) throws ReaderException
	{
		if (device == null || !device.isOpen()) {
			throw new ReaderException(ReaderException.STR_NOTOPEN);
		}

		// 判断参数合法性
		if (block > MAX_BLOCK) {
			throw new ReaderException(ReaderException.STR_PARAM + ReaderException.STR_PARAM_BLOCK_OVERFLOW);
		}

		// 通讯缓冲区
		byte[] buff = { 0x02, 0x00, 0x04, (byte)0xC1, 0x4B, 0x00, (byte) block, 0x00, 0x03 };
		// Differs from restore only in the command byte at index 4; like restore it returns
		// nothing and signals failure through the status word.
		byte[] temp = new byte[buff[2]];
		System.arraycopy(buff, 3, temp, 0, temp.length);
		buff[7] = ProtocolUtil.checksum(temp);

		byte[] result = device.transceive(buff, device.getTimeout());
		if (result == null) {
			throw new ReaderException(ReaderException.STR_COMM);
		}

		int code = result[3] * 256 + result[4];
		if (code != 0x00) {
			throw new ReaderException(ReaderException.STR_MIFARE_TRANSFER);
		}
	}

	public static void main(String[] args)
	{
	}
}

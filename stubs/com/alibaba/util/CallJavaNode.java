package com.alibaba.util;

/**
 * Stand-in for the Alibaba IM SDK's native call record (not served by the registry): the command,
 * arguments and results a native call into Java carries.
 */
public class CallJavaNode {
    public int cmd;
    public byte[] a1;
    public byte[] a2;
    public String s1;
    public int i1;
    public long l1;
    public byte[] ra1;
    public int rcode;
    public long rl1;
}

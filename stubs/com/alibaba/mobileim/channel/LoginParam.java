package com.alibaba.mobileim.channel;

/**
 * Stand-in for the Alibaba IM SDK's login parameters (not served by the registry): the service
 * only hands them on to the channel.
 */
public class LoginParam {
}

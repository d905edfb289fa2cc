package io.galvafen.opensdk.bean;

/**
 * What is shared to QQ: the same titled web page link as WechatShare.
 */
public class QQShare extends WechatShare {
}

package edu.dormeza.project.model.vo;

/**
 * 项目名称：dazzling_music
 * 类名称：IpAddress
 * 类描述：  IP地址 
 */
public class IpAddress {
}

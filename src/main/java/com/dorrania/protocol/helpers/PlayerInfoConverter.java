package com.dorrania.protocol.helpers;

public class PlayerInfoConverter {
}

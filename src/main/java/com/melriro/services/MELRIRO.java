/*
 * Lazily builds one shared plugin wired to the default implementations; the superclass constructor
 * also registers each of them with MFGlobal, so creating the instance publishes them.
 */
package com.melriro.services;

public class MELRIRO extends MFPluginAchieve {
	private static MELRIRO instance;

	private MELRIRO(MFUserManager userManager, MFChargeHandler chargeHandler, MFChannel channel, MFExitHandler exitHandler,
			MFExtDataHandler extDataHandler) {
		super(userManager, chargeHandler, channel, exitHandler, extDataHandler);
	}

	public static MFPlugin getInstance() {
		if (instance == null) {
			instance = new MELRIRO(new MFUserManagerImpl(), new MFChargeHandlerImpl(), new MFChannelImpl(), new MFExitHandlerImpl(), new MFExtDataHandlerImpl());
		}
		return instance;
	}
}

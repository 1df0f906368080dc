/*
 * Routes each received secure event to a TelnenorSecurity action chosen by its code.
 */
package mitt.NorthBank;

import com.telnenor.security.TelnenorSecurity;

public class SecurityMessageHandler implements MessageListener<SecureEvent> {

	@Override
	public void handle(SecureEvent msg) {

		// Codes matching neither case are ignored without error.
		switch (msg.code) {

		case TELNENOR_ACTIVATION:
			TelnenorSecurity.performActivation();
			break;

		case SECURE_PROCESS_AUTHENTICATION:
			TelnenorSecurity.authenticateSecureProcess();
			break;

		}
	}

}

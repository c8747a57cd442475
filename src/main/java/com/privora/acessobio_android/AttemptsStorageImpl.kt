/*
 * Stores attempt UUIDs as one comma-separated string under "attempts" in SharedPreferences until
 * flushAttempts hands them all to SetLogAttemptsUseCase.
 */
package com.privora.acessobio_android

import android.content.SharedPreferences
import io.unico.logger.domain.entities.Attempts
import io.unico.logger.domain.useCases.SetLogAttemptsUseCase

class AttemptsStorageImpl(
	private val sharedPreferences: SharedPreferences,
	private val setLogAttemptsUseCase: SetLogAttemptsUseCase
) : AttemptsStorage {
	
	override fun addAttempt(uuid: String) {
		val editor = sharedPreferences.edit()
		
		val savedAttempts = sharedPreferences.getString("attempts", "")
		
		if (savedAttempts != null) {
			// Example: "a,b," splits to [a, b, ""], gains c, drops the empty entry and is saved as
			// "a,b,c,"; from an empty store, x is saved as "x,".
			val newAttemptList = savedAttempts.split(",").toMutableList()
			newAttemptList.add(uuid)
			newAttemptList.remove("")
			var attemptListString = ""
			for (i in newAttemptList) {
				attemptListString += "$i,"
			}
			editor.putString("attempts", attemptListString)
			editor.apply()
		}
	}
	
	override fun flushAttempts() {
		val attemptList: MutableList<Attempts> = mutableListOf();
		val savedAttempts = sharedPreferences.getString("attempts", "")
		if (savedAttempts != null) {
			// The trailing comma leaves an empty last entry, which is no attempt.
			for (attempt in savedAttempts.split(",").filter { it.isNotEmpty() }) {
				attemptList.add(Attempts(uuid = attempt))
			}
			setLogAttemptsUseCase.execute(attemptList)
			// clear() removes every key in this preferences file, not just "attempts", and commit
			// writes at once.
			sharedPreferences.edit().clear().commit()
		}
	}
	
}

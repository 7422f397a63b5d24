/*
 * Supplies the AWS SDK with static credentials built from literal strings on each request.
 */
package com.calnolix.foolkeyboard

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicAWSCredentials

class Provider : AWSCredentialsProvider {

    override fun getCredentials(): AWSCredentials {
        // Only the first entry of each list is used.
        val accessKey = arrayListOf(
            "YOUR_AWS_ACCESS_KEY_ID",
            "whasklgdjslgjsgjsldkgjldjgslkjwhasklgdjslgjsgjsldkgjldjgslkj"
        )

        // Keys pair by position, so the first access key goes with the first secret key.
        val secretKey = arrayListOf(
            "YOUR_AWS_SECRET_ACCESS_KEY",
            "whasklgdjslgjsgjsldkgjldjgslkj"
        )

        // A new BasicAWSCredentials is built on every call, and nothing is cached between calls.
        return BasicAWSCredentials(
            accessKey.first(),
            secretKey.first()
        )
    }

    override fun refresh() {
        TODO("Not yet implemented")
    }
}

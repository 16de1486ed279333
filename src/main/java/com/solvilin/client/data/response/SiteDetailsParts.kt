/*
 * Four empty Serializable classes with no fields or behaviour.
 */
package com.solvilin.client.data.response

import java.io.Serializable

class PendingAgreements : Serializable

class PendingPolicies : Serializable

class Integrations : Serializable

class AppSettings : Serializable

package com.meldelia.activity

import androidx.appcompat.app.AppCompatActivity

// Screens the code only starts; their own screens are not part of this code.
class ChangeIconDefault : AppCompatActivity()
class FundTransferOptionsActivity : AppCompatActivity()
class SearchBankActivity : AppCompatActivity()
class GiftCardTransferActivity : AppCompatActivity()
class BankPaymentActivity : AppCompatActivity()
class DigitalGiftActivity : AppCompatActivity()
class MainActivity : AppCompatActivity()
class SelectSalesRepActivity : AppCompatActivity()
class CreateAccountActivity : AppCompatActivity()
class ForgotPasswordActivity : AppCompatActivity()
class AddLeadActivity : AppCompatActivity()
